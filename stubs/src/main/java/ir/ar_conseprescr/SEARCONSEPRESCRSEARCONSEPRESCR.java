// Stand-in for the e-prescription service's JAXB type SEARCONSEPRESCRSEARCONSEPRESCR (consultation answer), written from its callers.
package ir.ar_conseprescr;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import java.util.ArrayList;
import java.util.List;
import lombok.Data;

@Data
@XmlAccessorType(XmlAccessType.FIELD)
public class SEARCONSEPRESCRSEARCONSEPRESCR {
    private List<ERREURSEARCONSEPRESCR> ERREUR = new ArrayList<>();
    private INFOPRESCRIPTIONSEARCONSEPRESCR INFOPRESCRIPTION;
    private INFOEXECUTIONSEARCONSEPRESCR INFOEXECUTION;
    private INFOMODIFICATIONSEARCONSEPRESCR INFOMODIFICATION;
}

// Stand-in for the e-prescription service's JAXB type ARCREEREPRESCRSEARCREEREPRESCR (acknowledgement of one prescription), written from its callers.
package ir.ar_creereprescr;

import ir.creerepresc.PRESCRIPTIONSECREEREPRESCR;
import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import java.util.ArrayList;
import java.util.List;
import lombok.Data;

@Data
@XmlAccessorType(XmlAccessType.FIELD)
public class ARCREEREPRESCRSEARCREEREPRESCR {
    private List<ERREURARCREEREPRESCR> ERREUR = new ArrayList<>();
    private String empreinteAR;
    private PRESCRIPTIONSECREEREPRESCR PRESCRIPTION;
}

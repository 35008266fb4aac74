// Stand-in for the e-prescription service's JAXB type INFOPRESCRIPTIONSEARCONSEPRESCR (the prescription as registered), written from its callers.
package ir.ar_conseprescr;

import ir.creerepresc.CONTENUPRESCRIPTIONSECREEREPRESCR;
import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import java.util.Date;
import lombok.Data;

@Data
@XmlAccessorType(XmlAccessType.FIELD)
public class INFOPRESCRIPTIONSEARCONSEPRESCR {
    private String numero;
    private String identifiantRPPS;
    private Date dateCreation;
    private CONTENUPRESCRIPTIONSECREEREPRESCR CONTENUPRESCRIPTION;
}

// Stand-in for the e-prescription service's JAXB type ERREURARCREEREPRESCR (service error), written from its callers.
package ir.ar_creereprescr;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import lombok.Data;

@Data
@XmlAccessorType(XmlAccessType.FIELD)
public class ERREURARCREEREPRESCR {
    private String code;
    private String libelle;
}

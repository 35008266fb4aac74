// Stand-in for the e-prescription service's JAXB type ERREURSEARCONSEPRESCR (service error), written from its callers.
package ir.ar_conseprescr;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import lombok.Data;

@Data
@XmlAccessorType(XmlAccessType.FIELD)
public class ERREURSEARCONSEPRESCR {
    private String code;
    private String libelle;
}

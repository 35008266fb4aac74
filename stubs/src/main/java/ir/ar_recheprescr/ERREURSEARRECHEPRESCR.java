// Stand-in for the e-prescription service's JAXB type ERREURSEARRECHEPRESCR (service error), written from its callers.
package ir.ar_recheprescr;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import lombok.Data;

@Data
@XmlAccessorType(XmlAccessType.FIELD)
public class ERREURSEARRECHEPRESCR {
    private String code;
    private String libelle;
}

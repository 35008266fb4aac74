// Stand-in for the e-prescription service's JAXB type SECONSEPRESCRSECONSEPRESCR (consultation request), written from its callers.
package ir.conseprescr;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import lombok.Data;

@Data
@XmlAccessorType(XmlAccessType.FIELD)
public class SECONSEPRESCRSECONSEPRESCR {
    private String versionNorme;
    private ACTEURDESANTESECONSEPRESCR ACTEURDESANTE;
    private PRESCRIPTIONSECONSEPRESCR PRESCRIPTION;
}

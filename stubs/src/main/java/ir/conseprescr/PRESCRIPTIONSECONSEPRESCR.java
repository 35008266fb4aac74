// Stand-in for the e-prescription service's JAXB type PRESCRIPTIONSECONSEPRESCR (prescription consulted), written from its callers.
package ir.conseprescr;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import lombok.Data;

@Data
@XmlAccessorType(XmlAccessType.FIELD)
public class PRESCRIPTIONSECONSEPRESCR {
    private String numero;
}

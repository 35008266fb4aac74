// Stand-in for the e-prescription service's JAXB type IdentiteStringSECONSEPRESCR (prescriber identifier, R = AM or FINESS), written from its callers.
package ir.conseprescr;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import lombok.Data;

@Data
@XmlAccessorType(XmlAccessType.FIELD)
public class IdentiteStringSECONSEPRESCR {
    private String R;
    private String value;
}

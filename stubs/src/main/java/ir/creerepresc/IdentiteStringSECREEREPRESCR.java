// Stand-in for the e-prescription service's JAXB type IdentiteStringSECREEREPRESCR (prescriber identifier, R = AM or FINESS), written from its callers.
package ir.creerepresc;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import lombok.Data;

@Data
@XmlAccessorType(XmlAccessType.FIELD)
public class IdentiteStringSECREEREPRESCR {
    private String R;
    private String value;
}

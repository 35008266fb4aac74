// Stand-in for the e-prescription service's JAXB type ACTEURDESANTESECONSEPRESCR (prescriber of a consultation), written from its callers.
package ir.conseprescr;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import java.util.ArrayList;
import java.util.List;
import lombok.Data;

@Data
@XmlAccessorType(XmlAccessType.FIELD)
public class ACTEURDESANTESECONSEPRESCR {
    private List<IdentiteStringSECONSEPRESCR> identifiant = new ArrayList<>();
    private String identifiantRPPS;
}

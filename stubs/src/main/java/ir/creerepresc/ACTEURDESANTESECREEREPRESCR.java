// Stand-in for the e-prescription service's JAXB type ACTEURDESANTESECREEREPRESCR (prescriber of a creation), written from its callers.
package ir.creerepresc;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import java.util.ArrayList;
import java.util.List;
import lombok.Data;

@Data
@XmlAccessorType(XmlAccessType.FIELD)
public class ACTEURDESANTESECREEREPRESCR {
    private List<IdentiteStringSECREEREPRESCR> identifiant = new ArrayList<>();
    private String identifiantRPPS;
}

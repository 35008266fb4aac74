// Stand-in for the e-prescription service's JAXB type SECREEREPRESCRSECREEREPRESCR (creation request), written from its callers.
package ir.creerepresc;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import java.util.ArrayList;
import java.util.List;
import lombok.Data;

@Data
@XmlAccessorType(XmlAccessType.FIELD)
public class SECREEREPRESCRSECREEREPRESCR {
    private String versionNorme;
    private ACTEURDESANTESECREEREPRESCR ACTEURDESANTE;
    private List<PRESCRIPTIONSECREEREPRESCR> PRESCRIPTION = new ArrayList<>();
}

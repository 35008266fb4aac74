// Stand-in for the e-prescription service's JAXB type ACTEURDESANTESERECHEPRESCR (prescriber whose prescriptions are searched), written from its callers.
package ir.recheprescr;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import lombok.Data;

@Data
@XmlAccessorType(XmlAccessType.FIELD)
public class ACTEURDESANTESERECHEPRESCR {
    private String identifiantRPPS;
}

// Stand-in for the e-prescription service's JAXB type LIGPEDICURESECREEREPRESCR (podiatry line), written from its callers.
package ir.creerepresc;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import lombok.Data;

@Data
@XmlAccessorType(XmlAccessType.FIELD)
public class LIGPEDICURESECREEREPRESCR {
    private String detail;
}

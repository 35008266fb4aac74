// Stand-in for the e-prescription service's JAXB type SEARCREEREPRESCRSEARCREEREPRESCR (creation acknowledgement), written from its callers.
package ir.ar_creereprescr;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import java.util.ArrayList;
import java.util.List;
import lombok.Data;

@Data
@XmlAccessorType(XmlAccessType.FIELD)
public class SEARCREEREPRESCRSEARCREEREPRESCR {
    private List<ARCREEREPRESCRSEARCREEREPRESCR> ARCREEREPRESCR = new ArrayList<>();
}

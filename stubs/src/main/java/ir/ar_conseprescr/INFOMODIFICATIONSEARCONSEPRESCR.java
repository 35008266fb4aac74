// Stand-in for the e-prescription service's JAXB type INFOMODIFICATIONSEARCONSEPRESCR (changes made to the prescription), written from its callers.
package ir.ar_conseprescr;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import lombok.Data;

@Data
@XmlAccessorType(XmlAccessType.FIELD)
public class INFOMODIFICATIONSEARCONSEPRESCR {
    private List<Date> dateModification = new ArrayList<>();
}

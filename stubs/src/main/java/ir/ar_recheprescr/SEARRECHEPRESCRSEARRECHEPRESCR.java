// Stand-in for the e-prescription service's JAXB type SEARRECHEPRESCRSEARRECHEPRESCR (search answer), written from its callers.
package ir.ar_recheprescr;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import java.util.ArrayList;
import java.util.List;
import lombok.Data;

@Data
@XmlAccessorType(XmlAccessType.FIELD)
public class SEARRECHEPRESCRSEARRECHEPRESCR {
    private List<ERREURSEARRECHEPRESCR> ERREUR = new ArrayList<>();
    private List<ARRECHEPRESCRSEARRECHEPRESCR> ARRECHEPRESCR = new ArrayList<>();
}

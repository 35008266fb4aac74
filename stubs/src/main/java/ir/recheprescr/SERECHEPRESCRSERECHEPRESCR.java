// Stand-in for the e-prescription service's JAXB type SERECHEPRESCRSERECHEPRESCR (search request), written from its callers.
package ir.recheprescr;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import java.util.Date;
import lombok.Data;

@Data
@XmlAccessorType(XmlAccessType.FIELD)
public class SERECHEPRESCRSERECHEPRESCR {
    private ACTEURDESANTESERECHEPRESCR ACTEURDESANTE;
    private Date dateDebut;
    private Date dateFin;
}

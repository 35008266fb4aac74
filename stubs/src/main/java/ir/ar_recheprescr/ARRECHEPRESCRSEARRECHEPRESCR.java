// Stand-in for the e-prescription service's JAXB type ARRECHEPRESCRSEARRECHEPRESCR (one prescription found), written from its callers.
package ir.ar_recheprescr;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import java.util.Date;
import lombok.Data;

@Data
@XmlAccessorType(XmlAccessType.FIELD)
public class ARRECHEPRESCRSEARRECHEPRESCR {
    private String numero;
    private Date dateCreation;
}

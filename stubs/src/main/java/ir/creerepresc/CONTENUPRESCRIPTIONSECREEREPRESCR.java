// Stand-in for the e-prescription service's JAXB type CONTENUPRESCRIPTIONSECREEREPRESCR (prescription lines), written from its callers.
package ir.creerepresc;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import java.util.ArrayList;
import java.util.List;
import lombok.Data;

@Data
@XmlAccessorType(XmlAccessType.FIELD)
public class CONTENUPRESCRIPTIONSECREEREPRESCR {
    private List<LIGMEDICAMENTEUXSECREEREPRESCR> LIGMEDICAMENTEUX = new ArrayList<>();
    private List<LIGDISPOSITIFMEDICALSECREEREPRESCR> LIGDISPOSITIFMEDICAL = new ArrayList<>();
    private List<LIGBIOSECREEREPRESCR> LIGBIO = new ArrayList<>();
    private List<LIGKINESECREEREPRESCR> LIGKINE = new ArrayList<>();
    private List<LIGINFIRMIERSECREEREPRESCR> LIGINFIRMIER = new ArrayList<>();
    private List<LIGPEDICURESECREEREPRESCR> LIGPEDICURE = new ArrayList<>();
    private List<LIGORTHOPHONISTESECREEREPRESCR> LIGORTHOPHONISTE = new ArrayList<>();
    private List<LIGORTHOPTISTESECREEREPRESCR> LIGORTHOPTISTE = new ArrayList<>();
}

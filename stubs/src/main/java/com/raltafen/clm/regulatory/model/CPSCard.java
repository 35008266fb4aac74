// Stand-in for the maker's regulatory model: the practitioner's CPS card, as far as the client reads it.
package com.raltafen.clm.regulatory.model;

import lombok.Data;

@Data
public class CPSCard {

    private final InfosPS infosPS = new InfosPS();

    /**
     * Profession of the card holder: as a practitioner (PS) or as staff (PF).
     */
    @Data
    public static class InfosPS {
        private String codeProfessionPS;
        private String codeProfessionPF;
    }
}

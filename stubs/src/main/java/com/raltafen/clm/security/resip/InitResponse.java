// Stand-in for the maker's security library: the RESIP daemon's answer to INIT.
package com.raltafen.clm.security.resip;

import com.raltafen.clm.regulatory.model.CPSCard;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class InitResponse {
    private final CPSCard cpsCard;
}

// Stand-in for the maker's security library: the RESIP daemon's answer to CHECK.
package com.raltafen.clm.security.resip;

import com.raltafen.clm.cryptolib.model.CheckResult;
import com.raltafen.clm.regulatory.model.CPSCard;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class CheckResponse {
    private final CPSCard cpsCard;
    private final CheckResult result;
}

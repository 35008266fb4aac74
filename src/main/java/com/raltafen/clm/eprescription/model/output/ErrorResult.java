package com.raltafen.clm.eprescription.model.output;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

/**
 * Error part of every response: empty when the call succeeded.
 */
@Getter
@Setter
@ToString
@SuperBuilder
public class ErrorResult {

    /**
     * All fields stay null when the call succeeded; the tests check erreurCode is null.
     */
    private String erreurCode;
    private String erreurMessage;
    private String erreurDetailCode;
    private String erreurDetailLabel;
    /**
     * The tests find request elements in logOut and acknowledgement elements in logIn.
     */
    private String logIn;
    private String logOut;
}

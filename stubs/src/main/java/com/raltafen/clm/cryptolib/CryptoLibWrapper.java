// Stand-in for the maker's crypto library (card reader): the CPS card is read from the properties file named by -Dcps.card.
package com.raltafen.clm.cryptolib;

import com.raltafen.clm.cryptolib.exceptions.CryptoLibRuntimeException;
import com.raltafen.clm.regulatory.model.CPSCard;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * The card file holds codeProfessionPS and codeProfessionPF (e.g. codeProfessionPS=10).
 */
public final class CryptoLibWrapper {

    public static final String CARD_PROPERTY = "cps.card";

    public enum Mode {
        /** Errors carry the reader's underlying cause. */
        DISPLAY_ALL_ERRORS
    }

    private static volatile Mode mode;

    private CryptoLibWrapper() {
    }

    public static void setMode(Mode newMode) {
        mode = newMode;
    }

    public static CPSCard readCard() throws CryptoLibException {
        String cardFile = System.getProperty(CARD_PROPERTY);
        if (cardFile == null || cardFile.isBlank()) {
            throw new CryptoLibException("Aucune carte CPS dans le lecteur");
        }
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(Path.of(cardFile), StandardCharsets.UTF_8)) {
            properties.load(reader);
        } catch (IOException e) {
            String message = "Lecture de la carte CPS impossible";
            throw new CryptoLibException(mode == Mode.DISPLAY_ALL_ERRORS ? message + " : " + e : message, e);
        } catch (IllegalArgumentException e) {
            throw new CryptoLibRuntimeException("Contenu de la carte CPS illisible : " + e.getMessage(), e);
        }
        CPSCard card = new CPSCard();
        card.getInfosPS().setCodeProfessionPS(properties.getProperty("codeProfessionPS"));
        card.getInfosPS().setCodeProfessionPF(properties.getProperty("codeProfessionPF"));
        return card;
    }
}

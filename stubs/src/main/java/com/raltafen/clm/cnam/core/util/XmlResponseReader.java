// Stand-in for the maker's core library (cnam.core.util): reads a service response from an XML file.
package com.raltafen.clm.cnam.core.util;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.transform.stream.StreamSource;

public final class XmlResponseReader {

    private XmlResponseReader() {
    }

    /**
     * Unmarshals the class path resource of that name, or else the file at that path, into the
     * type (whatever its root element).
     */
    public static <T> T readResponse(String fileName, Class<T> type) throws JAXBException, IOException {
        InputStream resource = XmlResponseReader.class.getClassLoader().getResourceAsStream(fileName);
        try (InputStream stream = resource != null ? resource : new FileInputStream(fileName)) {
            return JAXBContext.newInstance(type).createUnmarshaller().unmarshal(new StreamSource(stream), type)
                    .getValue();
        }
    }
}

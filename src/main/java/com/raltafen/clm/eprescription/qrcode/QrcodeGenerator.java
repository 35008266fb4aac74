package com.raltafen.clm.eprescription.qrcode;

import com.raltafen.clm.eprescription.EPrescriptionException;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.EncoderECI;
import com.google.zxing.qrcode.encoder.QRCode;
import com.google.zxing.qrcode.encoder.QRCodeWriterECI;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

import lombok.extern.log4j.Log4j2;

@Log4j2
public class QrcodeGenerator {

	public static final String IMAGE_FORMAT = "png";
	public static final String E_PRESCRIPTION_LABEL = "e-prescription:";
	public static final double INCH_2_CM = 2.54;
	public static final int EPU_MAX_SIZE = 331;

	/**
	 * Generate qrcode.
	 *
	 * @param code    Content of the qrcode
	 * @param prn     Number of the prescription
	 * @param width   Width of the qrcode
	 * @param height  Height of the qrcode
	 * @return byte array containing the qrcode data
	 * @throws EPrescriptionException if the content is too long or the image cannot be produced
	 */
	public byte[] generateQRCode(String code, String prn, Integer width, Integer height)
			throws EPrescriptionException {

		// The length is counted in UTF-16 chars, not in encoded UTF-8 bytes, so accented content
		// can still make a larger symbol; generateMatrix checks that separately.
		if (code.length() > EPU_MAX_SIZE) {
			log.warn("qrcode content : {}", code);
			throw new EPrescriptionException("PR_C_MAX");
		}
		// Missing dimensions default to 300, which is then scaled by 34/25.4 (300 -> 401 pixels).
		width = width == null ? 300 : width;
		height = height == null ? 300 : height;

		// The matrix is rendered at the scaled size, while the unscaled width and height drive the
		// margins and the DPI.
		Integer[] size = calculateSize(width, height);
		BitMatrix matrix = generateMatrix(code, size[0], size[1]);

		try (ByteArrayOutputStream outStream = new ByteArrayOutputStream();
				ByteArrayOutputStream imageOutStream = new ByteArrayOutputStream()) {
			// This switches the ImageIO cache for the whole JVM, not only for this image.
			checkTemporaryDirectory();
			MatrixToImageWriter.writeToStream(matrix, QrcodeGenerator.IMAGE_FORMAT, imageOutStream);

			BufferedImage qrImage = ImageIO.read(new ByteArrayInputStream(imageOutStream.toByteArray()));

			// The margin grows by width/12 scaled by 34/25.4; for 300 that is 25 -> 33 pixels per
			// pass.
			BufferedImage imageWithLabel = addLabelAndMargin(qrImage,
					QrcodeGenerator.E_PRESCRIPTION_LABEL, width / 12);
			// The second pass wraps the first image, so the margins add up, and the "N°" label
			// goes under the "e-prescription:" label.
			imageWithLabel = addLabelAndMargin(imageWithLabel, "N°" + prn, height / 12);

			setMetadata(imageWithLabel, outStream, width, height);

			return outStream.toByteArray();

		} catch (IOException ioException) {
			log.error(ioException.getMessage(), ioException);
			throw new EPrescriptionException("PR_C_AUT", ioException.getMessage());
		}
	}

	/**
	 * Load calibri embedded font
	 *
	 * @param size size of the font
	 * @return font
	 */
	private Font getCalibriFont(int size) {
		ClassLoader loader = this.getClass().getClassLoader();
		try (InputStream stream = loader.getResourceAsStream("Calibri.ttf")) {
			// Assertions are usually disabled, so a missing resource reaches createFont with a
			// null stream and is not caught here.
			assert stream != null;
			return Font.createFont(Font.TRUETYPE_FONT, stream).deriveFont((float) size);
		} catch (IOException e) {
			log.error("Failed to load Calibri font", e);
		} catch (FontFormatException e) {
			log.error("bad font format", e);
		}
		log.info("Failed to load embedded font, using system one");
		// This fallback only works if the host has a Calibri font; otherwise AWT substitutes a
		// default font.
		return new Font("Calibri", Font.PLAIN, size);
	}

	/**
	 * Add a label and a margin to an image.
	 *
	 * @param image original image
	 * @param text desired label to display
	 * @param deltaSize size added to the image in pixel
	 * @return A new image with a new label
	 */
	private BufferedImage addLabelAndMargin(BufferedImage image, String text, int deltaSize) {
		// The same value is used as the margin and as the font point size.
		int addedSpace = calculateValue(deltaSize);
		int width = image.getWidth() + addedSpace;
		int height = image.getHeight() + addedSpace;

		// Create a new image with a margin
		BufferedImage newImage = new BufferedImage(width, height, image.getType());
		Graphics2D g = newImage.createGraphics();
		g.setBackground(Color.WHITE);
		g.clearRect(0, 0, width, height);
		g.setPaint(Color.BLACK);

		// Add image and text
		g.drawImage(image, addedSpace / 2, 0, null);
		Font font = getCalibriFont(addedSpace);
		g.setFont(font);
		// The text positions are fixed fractions of the new size, tuned for these two labels;
		// longer text can overflow the image.
		if (E_PRESCRIPTION_LABEL.equals(text)) {
			g.drawString(text, (float) (width / 3.8), (float) (height / 1.08));
		} else {
			g.drawString(text, (float) (width / 8.3), (float) (height / 1.08));
		}
		g.dispose();
		return newImage;
	}

	private Integer calculateValue(Integer value) {

		/*
		 * 1 inch = 25.4 mm, scaled by 34
		 */
		return (int) (34 * value / 25.4);
	}

	/**
	 * Check if the temporary directory exists, if so, use it for caching images otherwise use the memory.
	 */
	private void checkTemporaryDirectory() {
		log.info("temporary dir : {}", System.getProperty("java.io.tmpdir"));
		File tempDir = new File(System.getProperty("java.io.tmpdir"));
		// All four checks must pass, otherwise ImageIO buffers in memory.
		if (tempDir.exists() && tempDir.isDirectory() && tempDir.canRead() && tempDir.canWrite()) {
			log.info("using temporary file cache");
			ImageIO.setUseCache(true);
		} else {
			log.info("using memory cache");
			ImageIO.setUseCache(false);
		}
	}

	private Integer[] calculateSize(Integer width, Integer height) {

		/*
		 * 1 inch = 25.4 mm, scaled by 34
		 */
		Integer[] size = new Integer[2];
		// With width 300: 34*300/25.4 = 401.57, truncated to 401.
		size[0] = (int) (34 * width / 25.4);
		size[1] = (int) (34 * height / 25.4);
		return size;
	}

	/**
	 * Generate a matrix object out of the entry contents
	 * @param contents information to encode in matrix
	 * @param width    size of the matrix x
	 * @param height   size of the matrix y
	 * @return The matrix with data
	 * @throws EPrescriptionException Any exception during conversion of the content to matrix
	 */
	private static BitMatrix generateMatrix(String contents, int width, int height) throws EPrescriptionException {
		Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
		hints.put(EncodeHintType.CHARACTER_SET, StandardCharsets.UTF_8.name());
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
		try {

			// The content is encoded once only to find the symbol version and module count before
			// the sized rendering.
			QRCode qrCode = EncoderECI.encode(contents, ErrorCorrectionLevel.M, hints, false);
			// Version 13 is the highest version accepted here.
			if (qrCode.getVersion().getVersionNumber() > 13) {
				throw new EPrescriptionException("PR_C_AUT", "QR code version not supported");
			}
			// Limiting the symbol to 125 modules keeps each module printable at the minimum module
			// size given in the message.
			if (qrCode.getMatrix().getHeight() > 125) {
				throw new EPrescriptionException("PR_C_AUT", "La largeur et la hauteur minimale d’un module est 0,4 mm.");
			}
			// The writer may add a quiet zone, and its pixel size is at least the requested size.
			return new QRCodeWriterECI().encode(contents, BarcodeFormat.QR_CODE, width, height, hints);

		} catch (WriterException e) {
			log.error(e.getMessage(), e);
			throw new EPrescriptionException("PR_C_AUT", e.getMessage());
		}
	}

	/**
	 * Set metadata for image, especially the DPI
	 * @param image        The image to process
	 * @param outputStream The resulted image converted in OutputStream
	 * @param width        width of the image
	 * @param height       height of the image
	 * @throws IOException Error during IO on output stream
	 */
	private void setMetadata(BufferedImage image, ByteArrayOutputStream outputStream, Integer width, Integer height) throws IOException {
		Iterator<ImageWriter> it = ImageIO.getImageWritersByFormatName(IMAGE_FORMAT);
		// Only the first PNG writer that has writable standard metadata is used; if none qualify,
		// nothing is written and an empty array is returned.
		while (it.hasNext()) {
			ImageWriter imageWriter = it.next();
			ImageWriteParam params = imageWriter.getDefaultWriteParam();
			IIOMetadata metadata =
					imageWriter.getDefaultImageMetadata(
							ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_INT_RGB), params);
			if (!metadata.isReadOnly() && metadata.isStandardMetadataFormatSupported()) {
				setDPI(metadata, width, height);
				try (ImageOutputStream stream = ImageIO.createImageOutputStream(outputStream)) {
					imageWriter.setOutput(stream);
					imageWriter.write(metadata, new IIOImage(image, null, metadata), params);
				}
				break;
			}
		}
	}

	/**
	 * Sets the DPI as per requirements for this image.
	 * @param metadata The image metadata to set the DPI to.
	 * @param width    width used for the horizontal pixel size
	 * @param height   height used for the vertical pixel size
	 * @throws IIOInvalidTreeException if the metadata tree cannot be merged
	 */
	private void setDPI(IIOMetadata metadata, Integer width, Integer height) throws IIOInvalidTreeException {

		// Horizontal & Vertical
		double horizontalPixelSize = 1.0 * width / 10 / INCH_2_CM;
		double verticalPixelSize = 1.0 * height / 10 / INCH_2_CM;

		IIOMetadataNode horiz = new IIOMetadataNode("HorizontalPixelSize");
		horiz.setAttribute("value", Double.toString(horizontalPixelSize));

		IIOMetadataNode vert = new IIOMetadataNode("VerticalPixelSize");
		vert.setAttribute("value", Double.toString(verticalPixelSize));

		IIOMetadataNode dim = new IIOMetadataNode("Dimension");
		dim.appendChild(horiz);
		dim.appendChild(vert);

		IIOMetadataNode root = new IIOMetadataNode("javax_imageio_1.0");
		root.appendChild(dim);

		// The tree is merged into the existing metadata, so the other default nodes are kept.
		metadata.mergeTree("javax_imageio_1.0", root);
	}
}

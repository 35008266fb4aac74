package com.raltafen.clm.eprescription.impl;

import com.raltafen.clm.beans.BeanConverter;
import com.raltafen.clm.cnam.core.CNAMContext;
import com.raltafen.clm.cnam.core.CNAMContextHolder;
import com.raltafen.clm.cnam.core.CNAMException;
import com.raltafen.clm.cnam.core.CNAMObjectFactory;
import com.raltafen.clm.cnam.core.impl.TLSActions;
import com.raltafen.clm.cnam.core.util.AnonymizerUtil;
import com.raltafen.clm.cnam.core.util.ParametersUtil;
import com.raltafen.clm.cnam.core.util.Validator;
import com.raltafen.clm.cnam.core.util.XmlResponseReader;
import com.raltafen.clm.cryptolib.exceptions.CryptoLibRuntimeException;
import com.raltafen.clm.eprescription.EPrescriptionClient;
import com.raltafen.clm.eprescription.EPrescriptionClientAbs;
import com.raltafen.clm.eprescription.EPrescriptionException;
import com.raltafen.clm.eprescription.EPrescriptionParameters;
import com.raltafen.clm.eprescription.EPrescriptionSecurity;
import com.raltafen.clm.eprescription.impl.util.ConsulterEprescrService;
import com.raltafen.clm.eprescription.impl.util.CreerEprescrService;
import com.raltafen.clm.eprescription.impl.util.PrescriptionsComputer;
import com.raltafen.clm.eprescription.impl.util.QrCodeService;
import com.raltafen.clm.eprescription.impl.util.RechercherEprescrService;
import com.raltafen.clm.eprescription.model.ErrorDetailCodePrescr;
import com.raltafen.clm.eprescription.model.input.QrCodeData;
import com.raltafen.clm.eprescription.model.input.SeConPrescriptionData;
import com.raltafen.clm.eprescription.model.input.SeCrePrescriptionData;
import com.raltafen.clm.eprescription.model.input.SeRechPrescriptionData;
import com.raltafen.clm.eprescription.model.output.ErrorResult;
import com.raltafen.clm.eprescription.model.output.SeARConsulterResponse;
import com.raltafen.clm.eprescription.model.output.SeARCreerResponse;
import com.raltafen.clm.eprescription.model.output.SeARRechercherResponse;
import com.raltafen.clm.eprescription.model.qrcode.EPUDataSchema;
import com.raltafen.clm.eprescription.model.qrcode.EPUWrapSchema;
import com.raltafen.clm.eprescription.qrcode.EPUComputer;
import com.raltafen.clm.eprescription.qrcode.EPUFormatter;
import com.raltafen.clm.eprescription.qrcode.QrcodeGenerator;
import com.raltafen.clm.regulatory.model.CPSCard;
import com.raltafen.clm.security.CPSAccessMode;
import com.raltafen.clm.tools.pkcs7encryptor.service.impl.EncryptorServiceImpl;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.util.StdDateFormat;

import fr.cnamts.webservice.ServiceAccueilEPrescriptionPortType;

import ir.ar_conseprescr.SEARCONSEPRESCRSEARCONSEPRESCR;
import ir.ar_creereprescr.SEARCREEREPRESCRSEARCREEREPRESCR;
import ir.ar_recheprescr.SEARRECHEPRESCRSEARRECHEPRESCR;
import ir.conseprescr.SECONSEPRESCRSECONSEPRESCR;
import ir.creerepresc.PRESCRIPTIONSECREEREPRESCR;
import ir.creerepresc.SECREEREPRESCRSECREEREPRESCR;
import ir.recheprescr.SERECHEPRESCRSERECHEPRESCR;

import jakarta.xml.ws.BindingProvider;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import lombok.extern.log4j.Log4j2;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * <p>
 * IMPLEMENTATION of the E-prescription interface {@link EPrescriptionClient}
 * </p>
 */
@Log4j2
public class EPrescriptionClientImpl extends EPrescriptionClientAbs implements EPrescriptionClient {

	private static final String EPRESCRIPTION_CLIENT_027 = "EPRESCRIPTION_CLIENT_027";

	private static final String EPRESCRIPTION_CLIENT_012 = "EPRESCRIPTION_CLIENT_012";

	private static final String EPU_CLIENT_001 = "EPRESCRIPTION_CLIENT_001";

	public static final String ERROR_CODE_PEM = "PR_WS_E";
	private static final String VERSION_NORME = "03.00";
	public static final String EPU_TOOK = "epu took {}";

	private ServiceAccueilEPrescriptionPortType accueilEprescriptionService;

	@Autowired
	private CreerEprescrService creerEprescrService;

	@Autowired
	private ConsulterEprescrService consulterEprescrService;

	@Autowired
	private RechercherEprescrService rechercherEprescrService;

	@Autowired
	private QrCodeService qrCodeService;

	private final BeanConverter beanConverter;

	private final ObjectManagerImpl objectManager = new ObjectManagerImpl();

	private final PrescriptionsComputer prescriptionsComputer = new PrescriptionsComputer();

	private final EPUComputer epuComputer = new EPUComputer();

	private final EPUFormatter epuFormatter = new EPUFormatter();

	private final ObjectMapper objectMapper = new ObjectMapper();

	public EPrescriptionClientImpl() {
		beanConverter = this.getBeanConverter();
	}

	/**
	 * Initialisation of the EPU client by filling in the required input parameters
	 * <b>Mandatory parameters: </b>
	 * <ul>
	 * <li>eprescription.client.prefixUrl : endpoint URL</li>
	 * </ul>
	 * 
	 * @param parameters
	 *            A map of parameters
	 * @exception CNAMException
	 *                if mandatory parameters are missing
	 */
	@Override
	public void init(final Map<String, String> parameters) throws CNAMException {

		if (log.isDebugEnabled()) {
			log.debug("init parameters : {}", AnonymizerUtil.anonymizeLogsForParameters(parameters));
		}

		ParametersUtil.cleanEmptyParameters(parameters);

		// Check parameters
		validateParameters(parameters);

		ParametersUtil.formatParameters(parameters);

		// Add context LPSv2
		ParametersUtil.updateContextLPStoV2(parameters);

		initEPUParameters(parameters);

		// Initialize transaction context
		CNAMContext contexte = CNAMContextHolder.currentContext();
		contexte.clear();
		contexte.getParameters().putAll(parameters);

		// Initialize Web Service Proxy
		String endpoint = parameters.get(EPrescriptionParameters.EPRESCRIPTION_SERVER_URL);

		// Creating the web service client
		if (null == accueilEprescriptionService) {
			accueilEprescriptionService = super.createService(ServiceAccueilEPrescriptionPortType.class, endpoint,
					contexte.shouldAnonymizeCxfLogs());
		}
		initService(accueilEprescriptionService, contexte, endpoint);

		((BindingProvider) accueilEprescriptionService).getRequestContext().put("set-jaxb-validation-event-handler",
				Boolean.FALSE);

		// Create and send web service request
		contexte.setTransactionChecked();
		// TLS check
		check(contexte, true, TLSActions.EPU_CONSULTER_EPRESCR);

	}

	private void validateParameters(final Map<String, String> parameters) throws CNAMException {
		if (StringUtils.isBlank(parameters.get(EPrescriptionParameters.EPRESCRIPTION_SERVER_URL))) {
			throw new EPrescriptionException(EPU_CLIENT_001);
		}

		// controle numero PS
		if (StringUtils.isBlank(parameters.get("porteur.caracteristiquesNationales.identifiantNational.value"))) {
			throw new EPrescriptionException(EPRESCRIPTION_CLIENT_012,
					"porteur.caracteristiquesNationales.identifiantNational.value");
		} else if (!parameters.get("porteur.caracteristiquesNationales.identifiantNational.value").startsWith("8")) {
			throw new EPrescriptionException(EPRESCRIPTION_CLIENT_027);
		}
		
		Validator.validateIdFacturation(parameters.get("identifiant.facturation"));
		Validator.validateApCVToken(parameters);
		Validator.validateVersionCommercialeParameter(parameters);
	}

	/**
	 * Créer une ou plusieurs E-Prescriptions
	 * 
	 * @param seCrePrescriptionData : Le numero de la prescription et le contenu de
	 *                             la prescription
	 * @return SeARCreerResponse, qui contient Le numero de la prescription, Le code
	 *         resultat de la demande et Le message d’erreur s’il ya une erreur
	 */

	@Override
	public SeARCreerResponse registerEprescription(final SeCrePrescriptionData seCrePrescriptionData) {
		DateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		long start = System.currentTimeMillis();
		CNAMContext contexte = CNAMContextHolder.currentContext();
		String dhRequete;
		String dhReponse;
		try {

			creerEprescrService.checkOnlyOnePrescriptionRegistered(seCrePrescriptionData);
			Map<String, String> parameters = contexte.getParameters();
			initEPUParameters(parameters);

			// secured mode unless the CPS access mode is standard
			final boolean isSecuredMode = contexte.getSecurityContext()
					.getCpsAccessMode() != CPSAccessMode.STANDARD;

			// TLS check
			check(contexte, true, TLSActions.EPU_ENREGISTER_EPRESCR);

			// Check the PS speciality from the CPS profession code
			creerEprescrService.checkSpecialitePS(getCPSProfessionCode(isSecuredMode));

			// Initialize requester date and time
			dhRequete = sdf.format(new Date()) + "000";

			//modifie les fields libres pour echaper certains characteres speciaux
			seCrePrescriptionData.getPrescriptions().forEach(prescriptionsecreereprescr -> {
				prescriptionsecreereprescr.getCONTENUPRESCRIPTION().getLIGINFIRMIER()
						.forEach(liginfirmiersecreereprescr -> liginfirmiersecreereprescr.setDetail(escapeString(liginfirmiersecreereprescr.getDetail())));
				prescriptionsecreereprescr.getCONTENUPRESCRIPTION().getLIGKINE()
						.forEach(ligkinesecreereprescr -> ligkinesecreereprescr.setDetail(escapeString(ligkinesecreereprescr.getDetail())));
				prescriptionsecreereprescr.getCONTENUPRESCRIPTION().getLIGPEDICURE()
						.forEach(ligpedicuresecreereprescr -> ligpedicuresecreereprescr.setDetail(escapeString(ligpedicuresecreereprescr.getDetail())));
				prescriptionsecreereprescr.getCONTENUPRESCRIPTION().getLIGORTHOPHONISTE()
						.forEach(ligorthophonistesecreereprescr -> ligorthophonistesecreereprescr.setDetail(escapeString(ligorthophonistesecreereprescr.getDetail())));
				prescriptionsecreereprescr.getCONTENUPRESCRIPTION().getLIGORTHOPTISTE()
						.forEach(ligorthoptistesecreereprescr -> ligorthoptistesecreereprescr.setDetail(escapeString(ligorthoptistesecreereprescr.getDetail())));
				prescriptionsecreereprescr.getCONTENUPRESCRIPTION().getLIGBIO()
						.forEach(ligbiosecreereprescr -> ligbiosecreereprescr.setDetail(escapeString(ligbiosecreereprescr.getDetail())));
				prescriptionsecreereprescr.getCONTENUPRESCRIPTION().getLIGMEDICAMENTEUX()
						.forEach(ligmedicamenteuxsecreereprescr -> ligmedicamenteuxsecreereprescr.setPosologie(escapeString(ligmedicamenteuxsecreereprescr.getPosologie())));
				prescriptionsecreereprescr.getCONTENUPRESCRIPTION().getLIGMEDICAMENTEUX()
						.forEach(ligmedicamenteuxsecreereprescr -> ligmedicamenteuxsecreereprescr.setMolecules(escapeString(ligmedicamenteuxsecreereprescr.getMolecules())));
				prescriptionsecreereprescr.getCONTENUPRESCRIPTION().getLIGMEDICAMENTEUX()
						.forEach(ligmedicamenteuxsecreereprescr -> ligmedicamenteuxsecreereprescr.setCommentairePM(escapeString(ligmedicamenteuxsecreereprescr.getCommentairePM())));
				prescriptionsecreereprescr.getCONTENUPRESCRIPTION().getLIGDISPOSITIFMEDICAL()
						.forEach(ligdispositifmedicalsecreereprescr -> ligdispositifmedicalsecreereprescr.setLibelleLPPLibre(escapeString(ligdispositifmedicalsecreereprescr.getLibelleLPPLibre())));
				prescriptionsecreereprescr.getCONTENUPRESCRIPTION().getLIGDISPOSITIFMEDICAL()
						.forEach(ligdispositifmedicalsecreereprescr -> ligdispositifmedicalsecreereprescr.setLibelleMarque(escapeString(ligdispositifmedicalsecreereprescr.getLibelleMarque())));
			});

			// Create and send web service request
			SECREEREPRESCRSECREEREPRESCR parameter = creerEprescrService.createRequest(parameters,
			 seCrePrescriptionData);
			SEARCREEREPRESCRSEARCREEREPRESCR response = accueilEprescriptionService.creerEPrescription(parameter, null,
			 CNAMObjectFactory.INSTANCE.createContextLPSv2(), null);

			 SeARCreerResponse ar = objectManager.createEpuArResult(response);

			// Complete the response
			dhReponse = sdf.format(new Date()) + "000";
			ar.setDH_REQUETE(dhRequete);
			ar.setDH_REPONSE(dhReponse);
			ar.setLogIn(contexte.getLogIn());
			ar.setLogOut(contexte.getLogOut());

			log.debug(beanConverter.getMetadataAsTree(ar));
			log.debug(ar);
			return ar;
		} catch (Exception e) {
			ErrorResult errorResult = this.handleClientException(e, ERROR_CODE_PEM, contexte);
			if (ErrorDetailCodePrescr.ER_AMQZ_10.getName().equals(errorResult.getErreurDetailCode())) {
				errorResult.setErreurMessage("L'information « N° d'Assurance Maladie » ou « N° FINESS » est incorrecte");
			}
			if (ErrorDetailCodePrescr.ER_AMTF_21.getName().equals(errorResult.getErreurDetailCode())) {
				return retryRegisterEprescription(seCrePrescriptionData);
			} else {
				return objectManager.createEpuArResult(errorResult);
			}
		} finally {
			log.debug(EPU_TOOK, System.currentTimeMillis() - start);
		}
	}

	private String escapeString(String originStr) {
		return StringUtils.isBlank(originStr) ? originStr : originStr
				.replaceAll("[\r]", "\\\\r").replaceAll("[\n]", "\\\\n")
				.replaceAll("[\t]", "\\\\t")
				.replaceAll("[\b]", "\\\\b")
				.replaceAll("[\f]", "\\\\f");
	}

	@Override
	public SeARCreerResponse registerEprescriptionWithInjection(SeCrePrescriptionData seCrePrescrip,
																String fileName) {
		long start = System.currentTimeMillis();
		CNAMContext contexte = CNAMContextHolder.currentContext();
		try {
			this.registerEprescription(seCrePrescrip);
			SeARCreerResponse creerResponse = getCreerEPrescriptionResponseFromXmlFile(fileName);
			log.debug(beanConverter.getMetadataAsTree(creerResponse));
			return creerResponse;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			ErrorResult error = this.handleClientException(e, ERROR_CODE_PEM, contexte);
			return objectManager.createEpuArResult(error);
		} finally {
			log.debug(EPU_TOOK, System.currentTimeMillis() - start);
		}
	}

	@Override
	public String registerEprescriptionWithInjection(final String prescription, final String fileName) {
		long start = System.currentTimeMillis();
		try {
			this.registerEprescription(prescription);
			SeARCreerResponse creerResponse = getCreerEPrescriptionResponseFromXmlFile(fileName);
			log.debug(beanConverter.getMetadataAsTree(creerResponse));
			return objectMapper.writeValueAsString(creerResponse);
		} catch (IOException e) {
			log.error(e.getMessage(), e);
			return StringUtils.join(new String[] { "{ \"erreurMessage\":\"", e.getMessage(), "\" }" }, "");
		} finally {
			log.debug(EPU_TOOK, System.currentTimeMillis() - start);
		}
	}

	public SeARCreerResponse getCreerEPrescriptionResponseFromXmlFile(String fileName) {
		CNAMContext contexte = CNAMContextHolder.currentContext();
		try {
			SEARCREEREPRESCRSEARCREEREPRESCR response = XmlResponseReader.readResponse(fileName,
					SEARCREEREPRESCRSEARCREEREPRESCR.class);
			log.debug(beanConverter.getMetadataAsTree(response));
			SeARCreerResponse result = objectManager.createEpuArResult(response);
			result.setLogIn(contexte.getLogIn());
			result.setLogOut(contexte.getLogOut());
			return result;
		}  catch (Exception e) {
			ErrorResult error = this.handleClientException(e, ERROR_CODE_PEM, contexte);
			return objectManager.createEpuArResult(error);
		}
	}

	private InputStream getStream(String fileName) throws FileNotFoundException {
		ClassLoader classLoader = this.getClass().getClassLoader();
		InputStream stream = classLoader.getResourceAsStream(fileName);
		if (stream == null) {
			stream = new FileInputStream(fileName);
		}
		return stream;
	}

	@Override
	public String registerEprescription(final String json) {
		try {
			SeCrePrescriptionData seCrePrescriptionData = objectMapper.readValue(json,
					SeCrePrescriptionData.class);
			SeARCreerResponse creerEPrescriptionResponse = registerEprescription(seCrePrescriptionData);
			return objectMapper.writeValueAsString(creerEPrescriptionResponse);
		} catch (IOException e) {
			log.error(e.getMessage(), e);
			return objectMapper.createObjectNode().put("erreurMessage", e.getMessage()).toString();
		}
	}

	@Override
	public SeARConsulterResponse consultEprescription(final SeConPrescriptionData seConPrescriptionData) {
		long start = System.currentTimeMillis();
		CNAMContext contexte = CNAMContextHolder.currentContext();

		try {// TLS check
			check(contexte, true, TLSActions.EPU_CONSULTER_EPRESCR);
			Map<String, String> parameters = contexte.getParameters();
			initEPUParameters(parameters);
			// Create and send web service request
			SECONSEPRESCRSECONSEPRESCR parameter = consulterEprescrService.createRequest(parameters,
					seConPrescriptionData);
			SEARCONSEPRESCRSEARCONSEPRESCR response = accueilEprescriptionService.consulterEPrescription(parameter,
					null, CNAMObjectFactory.INSTANCE.createContextLPSv2(), null);

			// Complete the response
			SeARConsulterResponse seARConsulterResponse = objectManager.consultEpuArResult(response);
			seARConsulterResponse.setLogIn(contexte.getLogIn());
			seARConsulterResponse.setLogOut(contexte.getLogOut());

			return seARConsulterResponse;
		}catch (Exception e) {
			log.error(e.getMessage(), e);
				ErrorResult errorresult = this.handleClientException(e, "PR_WS_C", contexte);
				return objectManager.consultEpuArResult(errorresult);
		} finally {
			log.debug(EPU_TOOK, System.currentTimeMillis() - start);
		}
	}

	@Override
	public String consultEprescription(final String json) {
		String consultReturn;
		try {
			SeConPrescriptionData seConPrescriptionData = objectMapper.readValue(json,
					SeConPrescriptionData.class);
			SeARConsulterResponse seARConsulterResponse = consultEprescription(seConPrescriptionData);
			consultReturn = formatDateWithMapper(seARConsulterResponse);
		} catch (IOException e) {
			log.error(e.getMessage(), e);
			consultReturn = objectMapper.createObjectNode().put("erreurMessage", e.getMessage()).toString();
		}
		return consultReturn;
	}

	@Override
	public SeARRechercherResponse searchEprescription(final SeRechPrescriptionData seRechPrescriptionData) {
		long start = System.currentTimeMillis();
		CNAMContext contexte = CNAMContextHolder.currentContext();

		try {
			// TLS check
			check(contexte, true, TLSActions.EPU_RECHERCHER_EPRESCR);

			// Initialize transaction context
			initEPUParameters(contexte.getParameters());

			// Create and send web service request
			SERECHEPRESCRSERECHEPRESCR parameter = rechercherEprescrService.createRequest(seRechPrescriptionData);
			SEARRECHEPRESCRSEARRECHEPRESCR response = accueilEprescriptionService.rechercherEPrescription(parameter,
					null, CNAMObjectFactory.INSTANCE.createContextLPSv2(), null);

			// Complete the response
			SeARRechercherResponse seARRechercherResponse = objectManager.rechEpuArResult(response);
			seARRechercherResponse.setLogIn(contexte.getLogIn());
			seARRechercherResponse.setLogOut(contexte.getLogOut());

			return seARRechercherResponse;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
				ErrorResult errorresult = this.handleClientException(e, "PR_WS_R", contexte);
				return objectManager.rechEpuArResult(errorresult);
				}
		finally {
			log.debug(EPU_TOOK, System.currentTimeMillis() - start);

		}
	}

	@Override
	public String searchEprescription(final String json) {
		try {
			ObjectMapper objectMapper = new ObjectMapper();
			objectMapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd z"));
			SeRechPrescriptionData seRechPrescriptionData = objectMapper.readValue(json,
					SeRechPrescriptionData.class);
			SeARRechercherResponse seARRechercherResponse = searchEprescription(seRechPrescriptionData);
			return objectMapper.writeValueAsString(seARRechercherResponse);
		} catch (IOException e) {
			log.error(e.getMessage(), e);
			return objectMapper.createObjectNode().put("erreurMessage", e.getMessage()).toString();
		}
	}

	@Override
	public byte[] createQrCode(final QrCodeData qrCodeData, final Integer width, final Integer height)
			throws EPrescriptionException {
		qrCodeService.checkQrCodeData(qrCodeData);
		EPUWrapSchema epuWrapSchema = epuFormatter.convertToEPUWrapSchema(qrCodeData);

		String content = prescriptionsComputer.serialize(epuWrapSchema);
		log.debug("WrapSchema : {}", content);
		QrcodeGenerator qrcodeGenerator = new QrcodeGenerator();
		return qrcodeGenerator.generateQRCode(content, qrCodeData.getIdentifiantPrescription(), width, height);

	}

	@Override
	public byte[] createQrCode(final String json, final Integer width, final Integer height)
			throws EPrescriptionException, IOException {
		try {
			QrCodeData qrCodeData = objectMapper.readValue(json, QrCodeData.class);
			return createQrCode(qrCodeData, width, height);
		} catch (IOException e) {
			String message = String.format("Error during json deserialisation for %s", json);
			log.error(message);
			throw e;
		}
	}

	@Override
	public SeARConsulterResponse decodeQrCode(String qrCodeText) {
		log.debug(qrCodeText);
		CNAMContext context = CNAMContextHolder.currentContext();
		EPUWrapSchema epuWrapSchema;

		try {
			// Prend un string et doit le désérialiser, on obtient un EPUWrapSchema
			epuWrapSchema = epuComputer.deserialize(qrCodeText);
			qrCodeService.checkVersion(epuWrapSchema);
			qrCodeService.checkSize(epuWrapSchema);
			EPUDataSchema epuDataSchema = epuWrapSchema.getD();
			SeConPrescriptionData seConPrescriptionData = epuFormatter.convertToSeConPrescriptionData(epuDataSchema);
			return this.consultEprescription(seConPrescriptionData);
		} catch (EPrescriptionException e) {
			log.error(e.getMessage(), e);
			ErrorResult errorresult = this.handleClientException(e, null, context);
			return objectManager.consultEpuArResult(errorresult);
		}
	}

	@Override
	public String decodeQrCodeToString(String qrCodeText) {
		SeARConsulterResponse decodeQrcode;
		String decodeQrCodeReturn;
		try {
			decodeQrcode = this.decodeQrCode(qrCodeText);
			decodeQrCodeReturn = formatDateWithMapper(decodeQrcode);
		} catch (JsonProcessingException e) {
			log.error(e.getMessage(), e);
			decodeQrCodeReturn = StringUtils.join(new String[] { "{ \"erreurMessage\":\"", e.getMessage(), "\" }" },
					"");
		}
		return decodeQrCodeReturn;
	}

	@Override
	public Integer getCPSProfessionCode() throws EPrescriptionException {
		return this.getCPSProfessionCode(false);
	}

	@Override
	public Integer getCPSProfessionCode(final Boolean isSecuredMode, final String cpsResource) throws EPrescriptionException {
		CPSCard cardSession = CNAMContextHolder.currentContext().getCpsSessionInfo();

		if (cardSession == null) {
			try {
				cardSession = EPrescriptionSecurity.readCPS(isSecuredMode, cpsResource, CNAMContextHolder.currentContext());
			} catch (CryptoLibRuntimeException e) {
				throw new EPrescriptionException("EPRESCRIPTION_CLIENT_025", e.getMessage());
			}
		}
		String codeProfession = StringUtils.defaultIfBlank(cardSession.getInfosPS().getCodeProfessionPS(),
				cardSession.getInfosPS().getCodeProfessionPF());

		try {
			return Integer.parseInt(codeProfession);
		} catch (NumberFormatException e) {
			throw new EPrescriptionException("EPRESCRIPTION_CLIENT_025", "valeur invalide");
		}
	}

	@Override
	public Integer getCPSProfessionCode(final Boolean isSecuredMode) throws EPrescriptionException {
		return getCPSProfessionCode(isSecuredMode, null);
	}

	@Override
	public String encryptBase64Content(final String base64Content, final String base64AESKey) {
		try {
			return EncryptorServiceImpl.getInstance().encryptBase64Content(base64Content, base64AESKey);
		} catch (Exception e) {
			log.error("Something went wrong during content encryption", e);
			EPrescriptionException encryptionException = new EPrescriptionException("EPRESCRIPTION_CLIENT_026",
					e.getMessage());
			ErrorResult errorResult = objectManager.createErrorResult(encryptionException);
			return "{\"erreurCode\":\"" + errorResult.getErreurCode() + "\", \"erreurMessage\":\""
					+ errorResult.getErreurMessage() + "\"}";
		}
	}

	/**
	 * Sets the norm version in the parameters
	 */
	private void initEPUParameters(final Map<String, String> parameters) {
		parameters.put(EPrescriptionParameters.VERSION_NORME, VERSION_NORME);
	}

	private String formatDateWithMapper(ErrorResult errorResult) throws JsonProcessingException {
		StdDateFormat df = new StdDateFormat().withColonInTimeZone(true)
				.withTimeZone(TimeZone.getTimeZone(ZoneId.systemDefault()));
		return objectMapper.writer(df).writeValueAsString(errorResult);
	}

	private SeARCreerResponse retryRegisterEprescription(final SeCrePrescriptionData seCrePrescripData) {
		CNAMContext contexte = CNAMContextHolder.currentContext();
		try {
			final PRESCRIPTIONSECREEREPRESCR prescriptionsecreereprescr = seCrePrescripData.getPrescriptions().get(0);

			creerEprescrService.setPrescriptionNumber(prescriptionsecreereprescr);
			final String nouveauNumeroPrescription = prescriptionsecreereprescr.getNumero();
			log.info("Nouvelle tentative de soumission automatique avec le nouveau numéro de prescription : {}",
					nouveauNumeroPrescription);
			return registerEprescription(seCrePrescripData);
		} catch (EPrescriptionException epExc) {
			ErrorResult error = this.handleClientException(epExc, ERROR_CODE_PEM, contexte);
			return objectManager.createEpuArResult(error);
		}
	}

}

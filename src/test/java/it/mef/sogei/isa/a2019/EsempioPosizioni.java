/*
 * Runs every job of PosizioniDao once against the configured database: it saves a precalcolo row,
 * numbered 0, and two documents numbered from getNextNumeroDocumento for one key, prints what each
 * read gives back, then deletes the three rows in reverse order of saving.
 */
package it.mef.sogei.isa.a2019;

import it.mef.sogei.isa.a2019.beans.PosizioniBean;
import it.mef.sogei.isa.a2019.dao.client.DaoManager;
import it.mef.sogei.isa.a2019.dao.client.PosizioniDao;
import it.mef.sogei.isa.a2019.dao.impl.PosizioniDaoJPAImpl;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;

/**
 * Example: saves a precalcolo row and two documents for one key, prints what each DAO job gives
 * back, then deletes what it saved.
 */
public class EsempioPosizioni {

	public static void main(String[] args) {
		PosizioniDao dao = new PosizioniDaoJPAImpl(new DaoManager());

		PosizioniBean precalcolo = posizione(0, "{\"precalcolo\":true}");
		// Asked before any save, so the first document number comes from rows already stored under
		// this key.
		int primo = dao.getNextNumeroDocumento(precalcolo);
		PosizioniBean documento1 = posizione(primo, "{\"documento\":" + primo + "}");
		PosizioniBean documento2 = posizione(primo + 1, "{\"documento\":" + (primo + 1) + "}");
		dao.save(precalcolo);
		dao.save(documento1);
		dao.save(documento2);

		System.out.println("findByChiave: " + testo(dao.findByChiave(documento1)));
		PosizioniBean filtro = new PosizioniBean();
		// Only part of a codice fiscale; the tests expect a partial value like this to match the
		// longer stored code.
		filtro.setCodiceFiscale("RSSMRA");
		System.out.println("searchPosizioni: " + testo(dao.searchPosizioni(filtro)));
		System.out.println("getNextNumeroDocumento: " + dao.getNextNumeroDocumento(precalcolo));
		System.out.println("getPrecalcolo: " + testo(dao.getPrecalcolo(precalcolo)));
		System.out.println("searchPrecompilate: " + testo(dao.searchPrecompilate()));
		System.out.println("findAll: " + testo(dao.findAll()));

		dao.deletePosizione(documento2);
		dao.deletePosizione(documento1);
		dao.deletePosizione(precalcolo);
	}

	private static PosizioniBean posizione(int numeroDocumento, String json) {
		PosizioniBean bean = new PosizioniBean();
		bean.setNumeroDocumento(numeroDocumento);
		bean.setCodiceFiscale("RSSMRA80A01H501U");
		bean.setTipoReddito("RF");
		bean.setCodiceAttivita("011100");
		bean.setCodiceIsa("AD01U");
		bean.setProgressivo(1);
		// Every bean gets the same key fields, so the rows made here differ only in
		// numeroDocumento.
		bean.setPosizId("ESEMPIO");
		bean.setJsonPosizione(json.getBytes(StandardCharsets.UTF_8));
		bean.setJsonPrecalcolo("{\"imposta\":0}".getBytes(StandardCharsets.UTF_8));
		bean.setDataModifica(new Date());
		return bean;
	}

	/**
	 * Null gives "null", as findAll may return null on an empty table; the separator is added only
	 * once the builder holds more than the opening bracket, so two beans give "[a, b]" and none
	 * give "[]".
	 */
	private static String testo(List<PosizioniBean> posizioni) {
		if (posizioni == null)
			return "null";
		StringBuilder testo = new StringBuilder("[");
		for (PosizioniBean posizione : posizioni)
			testo.append(testo.length() > 1 ? ", " : "").append(testo(posizione));
		return testo.append("]").toString();
	}

	private static String testo(PosizioniBean posizione) {
		if (posizione == null)
			return "null";
		return posizione.getCodiceFiscale() + " n." + posizione.getNumeroDocumento() + " " + posizione.getDataModifica()
				+ " " + json(posizione.getJsonPosizione()) + " " + json(posizione.getJsonPrecalcolo());
	}

	private static String json(byte[] json) {
		return json == null ? "-" : new String(json, StandardCharsets.UTF_8);
	}
}

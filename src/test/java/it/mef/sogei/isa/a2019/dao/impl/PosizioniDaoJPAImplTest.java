/*
 * Tests PosizioniDaoJPAImpl against the database of the posizioni persistence unit, each test
 * starting from an emptied table. Rows are written through the field dao, while reads that must
 * show what was stored go through a new DAO, whose own EntityManager holds none of the saved
 * beans. The expectations pin down the DAO's rules: partial-match search that skips precalcolo
 * rows, null from an empty findAll, and exceptions on duplicate saves and on deleting a missing
 * key.
 */
package it.mef.sogei.isa.a2019.dao.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import it.mef.sogei.isa.a2019.beans.PosizioniBean;
import it.mef.sogei.isa.a2019.dao.client.DaoManager;
import it.mef.sogei.isa.a2019.dao.client.PosizioniDao;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceException;

import org.junit.Before;
import org.junit.Test;

/**
 * Runs each DAO job against the PostgreSQL database of the persistence unit, from an empty
 * POSIZIONI table.
 */
public class PosizioniDaoJPAImplTest {

	private PosizioniDao dao;

	@Before
	public void svuotaTabella() {
		// Its own EntityManager, closed once the bulk delete is committed; dao is made afterwards
		// so its persistence context holds nothing from earlier tests.
		EntityManager entityManager = new DaoManager().getEntityManager();
		entityManager.getTransaction().begin();
		entityManager.createQuery("DELETE FROM Posizioni").executeUpdate();
		entityManager.getTransaction().commit();
		entityManager.close();
		dao = nuovoDao();
	}

	private static PosizioniDao nuovoDao() {
		return new PosizioniDaoJPAImpl(new DaoManager());
	}

	private static PosizioniBean posizione(int numeroDocumento, String codiceFiscale, String tipoReddito, String codiceAttivita, int progressivo, String posizId, long dataModifica) {
		PosizioniBean bean = new PosizioniBean();
		bean.setNumeroDocumento(numeroDocumento);
		bean.setCodiceFiscale(codiceFiscale);
		bean.setTipoReddito(tipoReddito);
		bean.setCodiceAttivita(codiceAttivita);
		bean.setCodiceIsa("ISA01");
		bean.setProgressivo(progressivo);
		bean.setPosizId(posizId);
		bean.setJsonPosizione(("{\"doc\":" + numeroDocumento + "}").getBytes(StandardCharsets.UTF_8));
		bean.setJsonPrecalcolo("{\"pre\":1}".getBytes(StandardCharsets.UTF_8));
		bean.setDataModifica(new Date(dataModifica));
		return bean;
	}

	private void salva(PosizioniBean... posizioni) {
		for (PosizioniBean posizione : posizioni)
			dao.save(posizione);
	}

	private static List<String> chiavi(List<PosizioniBean> posizioni) {
		List<String> chiavi = new ArrayList<>();
		for (PosizioniBean posizione : posizioni)
			chiavi.add(posizione.getCodiceFiscale() + "/" + posizione.getNumeroDocumento() + "/" + posizione.getProgressivo() + "/" + posizione.getCodiceAttivita());
		return chiavi;
	}

	@Test
	public void saveEFindByChiave() {
		PosizioniBean salvata = posizione(1, "RSSMRA80", "RF", "011", 2, "P1", 1000);
		dao.save(salvata);

		PosizioniBean letta = nuovoDao().findByChiave(salvata);
		assertEquals(1, letta.getNumeroDocumento());
		assertEquals("RSSMRA80", letta.getCodiceFiscale());
		assertEquals("RF", letta.getTipoReddito());
		assertEquals("011", letta.getCodiceAttivita());
		assertEquals("ISA01", letta.getCodiceIsa());
		assertEquals(Integer.valueOf(2), letta.getProgressivo());
		assertEquals("P1", letta.getPosizId());
		assertArrayEquals(salvata.getJsonPosizione(), letta.getJsonPosizione());
		assertArrayEquals(salvata.getJsonPrecalcolo(), letta.getJsonPrecalcolo());
		assertEquals(1000, letta.getDataModifica().getTime());

		// Same key but numeroDocumento 2, never saved, so the lookup must give null rather than
		// throw.
		assertNull(dao.findByChiave(posizione(2, "RSSMRA80", "RF", "011", 2, "P1", 0)));

		PosizioniBean senzaData = posizione(3, "RSSMRA80", "RF", "011", 2, "P1", 0);
		senzaData.setDataModifica(null);
		dao.save(senzaData);
		// A null dataModifica is stored and read back as null.
		assertNull(nuovoDao().findByChiave(senzaData).getDataModifica());
	}

	@Test
	public void searchPosizioni() {
		salva(posizione(1, "RSSMRA80", "RF", "011", 1, "P1", 1000),
				posizione(1, "RSSMRA80", "RF", "011", 2, "P1", 3000),
				posizione(0, "RSSMRA80", "RF", "011", 1, "P1", 5000),
				posizione(1, "BNCLRA70", "RG", "022", 1, "P2", 2000));

		PosizioniBean filtro = new PosizioniBean();
		filtro.setCodiceFiscale("RSS");
		// The expected order puts the progressivo-2 row (date 3000) ahead of the progressivo-1 row
		// (date 1000); the numeroDocumento-0 row and BNCLRA70 are left out, and the first result
		// carries no JSON payloads.
		List<PosizioniBean> trovate = dao.searchPosizioni(filtro);
		assertEquals(Arrays.asList("RSSMRA80/1/2/011", "RSSMRA80/1/1/011"), chiavi(trovate));
		assertNull(trovate.get(0).getJsonPosizione());
		assertNull(trovate.get(0).getJsonPrecalcolo());
		assertEquals(3000, trovate.get(0).getDataModifica().getTime());

		filtro.setCodiceFiscale("");
		// An empty codice fiscale filters nothing, bringing BNCLRA70 in, first.
		assertEquals(Arrays.asList("BNCLRA70/1/1/022", "RSSMRA80/1/2/011", "RSSMRA80/1/1/011"), chiavi(dao.searchPosizioni(filtro)));
		filtro.setTipoReddito("RG");
		filtro.setCodiceAttivita("022");
		filtro.setPosizId("P2");
		assertEquals(Arrays.asList("BNCLRA70/1/1/022"), chiavi(dao.searchPosizioni(filtro)));
		filtro.setProgressivo(2);
		// Progressivo 2 added to filters that matched one row leaves none, so progressivo is
		// compared too.
		assertEquals(0, dao.searchPosizioni(filtro).size());
		// each filter alone narrows the result too
		for (PosizioniBean solo : Arrays.asList(posizione(0, null, "RG", null, 0, null, 0), posizione(0, null, null, "022", 0, null, 0), posizione(0, null, null, null, 0, "P2", 0))) {
			// posizione() sets progressivo 0, so it is cleared here to leave a single filter in
			// play.
			solo.setProgressivo(null);
			assertEquals(Arrays.asList("BNCLRA70/1/1/022"), chiavi(dao.searchPosizioni(solo)));
		}
		// Same fields as the BNCLRA70 row save for codiceIsa, and the save succeeds, so codiceIsa
		// is part of the key; filtering on it alone must find only this new row.
		PosizioniBean altroIsa = posizione(1, "BNCLRA70", "RG", "022", 1, "P2", 2000);
		altroIsa.setCodiceIsa("ISA02");
		dao.save(altroIsa);
		PosizioniBean soloIsa = new PosizioniBean();
		soloIsa.setCodiceIsa("ISA02");
		assertEquals(Arrays.asList("BNCLRA70/1/1/022"), chiavi(dao.searchPosizioni(soloIsa)));
	}

	@Test
	public void deletePosizione() {
		PosizioniBean posizione = posizione(1, "RSSMRA80", "RF", "011", 1, "P1", 1000);
		dao.save(posizione);
		dao.deletePosizione(posizione);
		assertNull(nuovoDao().findByChiave(posizione));

		// The key no longer has a row, so the delete is expected to fail with
		// IllegalArgumentException.
		try {
			dao.deletePosizione(posizione);
			fail("deletePosizione on a key with no row must throw");
		} catch (IllegalArgumentException e) {
			// remove(null) is refused and its transaction rolled back
		}
		// Saving again after the failed delete shows the dao is still usable and left exactly one
		// row.
		dao.save(posizione);
		assertEquals(1, nuovoDao().findAll().size());
	}

	@Test
	public void getNextNumeroDocumento() {
		PosizioniBean chiave = posizione(0, "RSSMRA80", "RF", "011", 1, "P1", 1000);
		// With no rows the next number is 1.
		assertEquals(1, dao.getNextNumeroDocumento(chiave));

		salva(chiave, posizione(3, "RSSMRA80", "RF", "011", 1, "P1", 2000), posizione(9, "RSSMRA80", "RF", "011", 1, "P2", 2000));
		// Rows numbered 0 and 3 share the key, while 9 is under posizId P2, so the expected 4 is 3
		// + 1 and the P2 row is ignored.
		assertEquals(4, dao.getNextNumeroDocumento(chiave));
	}

	@Test
	public void getPrecalcolo() {
		salva(posizione(0, "RSSMRA80", "RF", "011", 1, "P1", 1000),
				posizione(0, "RSSMRA80", "RF", "022", 1, "P1", 3000),
				posizione(1, "RSSMRA80", "RF", "011", 1, "P1", 5000));

		// Of the two rows numbered 0, only the one with codiceAttivita 011 matches the key; the
		// row numbered 1 is a document, not a precalcolo.
		PosizioniBean precalcolo = dao.getPrecalcolo(posizione(0, "RSSMRA80", "RF", "011", 1, "P1", 0));
		assertEquals("RSSMRA80/0/1/011", chiavi(Arrays.asList(precalcolo)).get(0));

		assertNull(dao.getPrecalcolo(posizione(0, "BNCLRA70", "RF", "011", 1, "P1", 0)));
	}

	@Test
	public void searchPrecompilate() {
		salva(posizione(0, "RSSMRA80", "RF", "011", 1, "P1", 1000),
				posizione(0, "BNCLRA70", "RG", "022", 1, "P2", 3000),
				posizione(1, "RSSMRA80", "RF", "011", 1, "P1", 5000));

		// Only rows numbered 0 come back, across all keys, BNCLRA70 ahead of RSSMRA80.
		assertEquals(Arrays.asList("BNCLRA70/0/1/022", "RSSMRA80/0/1/011"), chiavi(dao.searchPrecompilate()));
	}

	@Test
	public void findAll() {
		// An empty table gives null, not an empty list.
		assertNull(dao.findAll());

		salva(posizione(0, "RSSMRA80", "RF", "011", 1, "P1", 1000), posizione(1, "BNCLRA70", "RG", "022", 1, "P2", 2000));
		assertEquals(2, dao.findAll().size());
	}

	@Test
	public void saveDiUnaChiaveGiaSalvata() {
		PosizioniBean originale = posizione(1, "RSSMRA80", "RF", "011", 1, "P1", 1000);
		dao.save(originale);

		PosizioniBean doppia = posizione(1, "RSSMRA80", "RF", "011", 1, "P1", 2000);
		doppia.setJsonPosizione("{\"doc\":\"altro\"}".getBytes(StandardCharsets.UTF_8));
		// Both the dao whose EntityManager already holds this key and a new one whose
		// EntityManager does not are tried, so each path to the refusal is covered.
		for (PosizioniDao daoDellaChiamata : Arrays.asList(dao, nuovoDao())) {
			try {
				daoDellaChiamata.save(doppia);
				fail("save of a stored key must throw");
			} catch (PersistenceException e) {
				// refused at persist or at commit, and rolled back
			}
		}
		// Both failed saves must leave the first row's payload and date untouched.
		PosizioniBean letta = nuovoDao().findByChiave(originale);
		assertArrayEquals(originale.getJsonPosizione(), letta.getJsonPosizione());
		assertEquals(1000, letta.getDataModifica().getTime());
	}
}

/*
 * Lists the jobs on POSIZIONI rows; each takes a PosizioniBean whose key fields, or fields set as
 * filters, pick the rows, and reads hand back beans.
 */
package it.mef.sogei.isa.a2019.dao.client;

import it.mef.sogei.isa.a2019.beans.PosizioniBean;

import java.util.List;

/**
 * What callers hold the Posizioni DAO by.
 */
public interface PosizioniDao {

	PosizioniBean findByChiave(PosizioniBean chiave);

	List<PosizioniBean> searchPosizioni(PosizioniBean posizioniBean);

	void save(PosizioniBean posizioniBean);

	void deletePosizione(PosizioniBean chiave);

	int getNextNumeroDocumento(PosizioniBean chiave);

	PosizioniBean getPrecalcolo(PosizioniBean chiave);

	List<PosizioniBean> searchPrecompilate();

	List<PosizioniBean> findAll();
}

/*
 * Reads and writes rows of the Posizioni table through JPA, converting between the Posizioni
 * entity and PosizioniBean with Posizioni2PosizioniBeanConverter. Rows are split by
 * numeroDocumento: searchPosizioni returns only rows above zero, while getPrecalcolo and
 * searchPrecompilate read only rows equal to zero, newest dataModifica first.
 * getNextNumeroDocumento takes the highest numeroDocumento under the other six key fields and adds
 * one. Lookup by full key and deletion build a PosizioniPK from the bean and go through findById
 * of the base class, whose entityManager every query here shares.
 */
package it.mef.sogei.isa.a2019.dao.impl;

import it.mef.sogei.isa.a2019.beans.PosizioniBean;
import it.mef.sogei.isa.a2019.dao.client.DaoManager;
import it.mef.sogei.isa.a2019.dao.client.PosizioniDao;
import it.mef.sogei.isa.a2019.dao.jpa.entities.pos.Posizioni;
import it.mef.sogei.isa.a2019.dao.jpa.entities.pos.PosizioniPK;
import it.mef.sogei.isa.a2019.utility.converters.Posizioni2PosizioniBeanConverter;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

public class PosizioniDaoJPAImpl extends AbstractDaoJpaImpl<PosizioniPK, Posizioni> implements PosizioniDao {

	public PosizioniDaoJPAImpl(DaoManager daoManager) {
		super(daoManager);
	}

	/**
	 * Builds the full seven-part key from the bean, so every key field, progressivo included, must
	 * be set. The entity findById yields goes straight to the converter.
	 */
	public PosizioniBean findByChiave(PosizioniBean chiave) {
		PosizioniPK pk = creaPosizionePK(chiave);
		Posizioni posizione = findById(pk);
		return Posizioni2PosizioniBeanConverter.posizioni2PosizioniBean(posizione);
	}

	/**
	 * A filter is added only when its bean field is non-null and, for strings, non-empty, so a
	 * bean with every filter unset lists every row with numeroDocumento above zero. Only
	 * codiceFiscale is a prefix match: "ABC" is bound as "ABC%". The others must match exactly.
	 */
	public List<PosizioniBean> searchPosizioni(PosizioniBean posizioniBean) {

		List<PosizioniBean> ret = new ArrayList<>();

		StringBuffer query = new StringBuffer("SELECT DISTINCT p.id.numeroDocumento, p.id.codiceFiscale, p.id.tipoReddito, p.id.codiceAttivita, p.id.codiceIsa, p.id.progressivo, p.id.posizId, p.dataModifica FROM Posizioni p WHERE p.id.numeroDocumento>0 ");
		Map<String, Object> parametri = new HashMap<>();
		if(posizioniBean.getCodiceFiscale()!=null && !posizioniBean.getCodiceFiscale().equals("")) {
			query.append("AND p.id.codiceFiscale LIKE :codiceFiscale ");
			parametri.put("codiceFiscale", posizioniBean.getCodiceFiscale() + "%");
		}
		if(posizioniBean.getTipoReddito()!=null && !posizioniBean.getTipoReddito().equals("")) {
			query.append("AND p.id.tipoReddito=:tipoReddito ");
			parametri.put("tipoReddito", posizioniBean.getTipoReddito());
		}
		if(posizioniBean.getCodiceAttivita()!=null && !posizioniBean.getCodiceAttivita().equals("")) {
			query.append("AND p.id.codiceAttivita=:codiceAttivita ");
			parametri.put("codiceAttivita", posizioniBean.getCodiceAttivita());
		}
		if(posizioniBean.getCodiceIsa()!=null && !posizioniBean.getCodiceIsa().equals("")) {
			query.append("AND p.id.codiceIsa=:codiceIsa ");
			parametri.put("codiceIsa", posizioniBean.getCodiceIsa());
		}
		// progressivo goes into the query text rather than a parameter. Because it is checked for
		// null first, only its numeric value is written.
		if(posizioniBean.getProgressivo()!=null)
			query.append("AND p.id.progressivo=").append(posizioniBean.getProgressivo()).append(" ");
		if(posizioniBean.getPosizId()!=null && !posizioniBean.getPosizId().equals("")) {
			query.append("AND p.id.posizId=:posizId ");
			parametri.put("posizId", posizioniBean.getPosizId());
		}
		// Rows that share codiceFiscale, codiceIsa, codiceAttivita, tipoReddito and
		// numeroDocumento come out with the newest dataModifica first.
		query.append(" ORDER BY p.id.codiceFiscale, p.id.codiceIsa, p.id.codiceAttivita, p.id.tipoReddito, p.id.numeroDocumento, p.dataModifica DESC ");

		Query jpqlQuery = entityManager.createQuery(query.toString());
		for (Map.Entry<String, Object> parametro : parametri.entrySet()) {
			jpqlQuery.setParameter(parametro.getKey(), parametro.getValue());
		}
		// Selecting single fields makes each row an Object[] in the order of the SELECT list,
		// which the indexes 0 to 7 below follow. DISTINCT drops repeated rows.
		List<Object[]> righe = jpqlQuery.getResultList();

		if(righe!=null && righe.size()>0){
			for (Object[] riga : righe) {
				// The int casts unbox the Integer values returned for the int key fields.
				int numeroDocumento = (int) riga[0];
				String codiceFiscale = (String) riga[1];
				String tipoReddito = (String) riga[2];
				String codiceAttivita = (String) riga[3];
				String codiceIsa = (String) riga[4];
				int progressivo = (int) riga[5];
				String posizId = (String) riga[6];
				PosizioniPK posizioniPK = creaPosizionePK(numeroDocumento, codiceFiscale, tipoReddito, codiceAttivita, codiceIsa, progressivo, posizId);
				// The rebuilt entity carries only its key and dataModifica, so the beans this
				// method returns have no JSON content from the row.
				Posizioni posizioni = new Posizioni();
				posizioni.setId(posizioniPK);
				posizioni.setDataModifica((Timestamp) riga[7]);
				ret.add(Posizioni2PosizioniBeanConverter.posizioni2PosizioniBean(posizioni));
			}
		}
		return ret;
	}

	/**
	 * The bean is converted to a new entity and handed to persist of the base class.
	 */
	public void save(PosizioniBean posizioniBean) {
		Posizioni posizione = Posizioni2PosizioniBeanConverter.posizioniBean2Posizioni(posizioniBean);
		persist(posizione);
	}

	/**
	 * The row is first loaded by its full key and the loaded entity is then removed, so the bean
	 * needs all seven key fields.
	 */
	public void deletePosizione(PosizioniBean chiave) {
		PosizioniPK pk = creaPosizionePK(chiave);
		remove(findById(pk));
	}

	/**
	 * Unlike the searches, every filter is always added. A null string field is bound by
	 * String.valueOf as the text "null" instead of being dropped. Rows with numeroDocumento zero
	 * count toward MAX too: with rows 0 and 2 under the same key the result is 3, and with only
	 * row 0 it is 1.
	 */
	@Override
	public int getNextNumeroDocumento(PosizioniBean chiave) {
		StringBuffer query = new StringBuffer("SELECT MAX(p.id.numeroDocumento) FROM Posizioni p WHERE 1=1 ");
		query.append("AND p.id.codiceFiscale=:codiceFiscale ");
		query.append("AND p.id.tipoReddito=:tipoReddito ");
		query.append("AND p.id.codiceAttivita=:codiceAttivita ");
		query.append("AND p.id.codiceIsa=:codiceIsa ");
		// A null progressivo is appended as the text null and matches no row.
		query.append("AND p.id.progressivo=").append(chiave.getProgressivo()).append(" ");
		query.append("AND p.id.posizId=:posizId ");

		Query jpqlQuery = entityManager.createQuery(query.toString());
		jpqlQuery.setParameter("codiceFiscale", String.valueOf(chiave.getCodiceFiscale()));
		jpqlQuery.setParameter("tipoReddito", String.valueOf(chiave.getTipoReddito()));
		jpqlQuery.setParameter("codiceAttivita", String.valueOf(chiave.getCodiceAttivita()));
		jpqlQuery.setParameter("codiceIsa", String.valueOf(chiave.getCodiceIsa()));
		jpqlQuery.setParameter("posizId", String.valueOf(chiave.getPosizId()));
		List<Object> risultati = jpqlQuery.getResultList();
		// MAX yields a single null element when no row matches, which falls through to 1.
		if(risultati!=null && risultati.size()>0 && risultati.get(0) != null)
			return (int)risultati.get(0)+1;
		else
			return 1;
	}

	/**
	 * Loads the zero-numeroDocumento row for the given key fields. The filters are skipped when
	 * null or empty, as in searchPosizioni, but codiceFiscale must match exactly. When several
	 * rows match, the newest dataModifica wins, and null is returned when none does.
	 */
	@Override
	public PosizioniBean getPrecalcolo(PosizioniBean chiave) {
		StringBuffer query = new StringBuffer("SELECT p FROM Posizioni p WHERE p.id.numeroDocumento=0 ");
		Map<String, Object> parametri = new HashMap<>();
		if(chiave.getCodiceFiscale()!=null && !chiave.getCodiceFiscale().equals("")) {
			query.append("AND p.id.codiceFiscale=:codiceFiscale ");
			parametri.put("codiceFiscale", chiave.getCodiceFiscale());
		}
		if(chiave.getTipoReddito()!=null && !chiave.getTipoReddito().equals("")) {
			query.append("AND p.id.tipoReddito=:tipoReddito ");
			parametri.put("tipoReddito", chiave.getTipoReddito());
		}
		if(chiave.getCodiceAttivita()!=null && !chiave.getCodiceAttivita().equals("")) {
			query.append("AND p.id.codiceAttivita=:codiceAttivita ");
			parametri.put("codiceAttivita", chiave.getCodiceAttivita());
		}
		if(chiave.getCodiceIsa()!=null && !chiave.getCodiceIsa().equals("")) {
			query.append("AND p.id.codiceIsa=:codiceIsa ");
			parametri.put("codiceIsa", chiave.getCodiceIsa());
		}
		if(chiave.getProgressivo()!=null)
			query.append("AND p.id.progressivo=").append(chiave.getProgressivo()).append(" ");
		if(chiave.getPosizId()!=null && !chiave.getPosizId().equals("")) {
			query.append("AND p.id.posizId=:posizId ");
			parametri.put("posizId", chiave.getPosizId());
		}

		query.append(" ORDER BY p.dataModifica DESC ");

		Query jpqlQuery = entityManager.createQuery(query.toString());
		for (Map.Entry<String, Object> parametro : parametri.entrySet()) {
			jpqlQuery.setParameter(parametro.getKey(), parametro.getValue());
		}
		List<Posizioni> listaPosizioniEntity = jpqlQuery.getResultList();
		if(listaPosizioniEntity!=null && listaPosizioniEntity.size()>0){
				Posizioni posizioni = listaPosizioniEntity.get(0);
				return Posizioni2PosizioniBeanConverter.posizioni2PosizioniBean(posizioni);
		}
		return null;
	}

	/**
	 * Returns every row with numeroDocumento zero, newest first, converted from full entities.
	 * When there are none, the result is an empty list, not null.
	 */
	@Override
	public List<PosizioniBean> searchPrecompilate() {
		StringBuffer query = new StringBuffer("SELECT p FROM Posizioni p WHERE p.id.numeroDocumento=0 ");

		query.append(" ORDER BY p.dataModifica DESC ");

		List<Posizioni> listaPosizioniEntity = entityManager.createQuery(query.toString()).getResultList();
		List<PosizioniBean> listaPosizioniBean = new ArrayList<>();
		if(listaPosizioniEntity!=null && listaPosizioniEntity.size()>0){
			for (Posizioni posizioni : listaPosizioniEntity) {
				listaPosizioniBean.add(Posizioni2PosizioniBeanConverter.posizioni2PosizioniBean(posizioni));
			}
		}
		return listaPosizioniBean;
	}

	/**
	 * Unboxing progressivo into the int parameter throws NullPointerException when the bean leaves
	 * it null. Callers of findByChiave and deletePosizione must therefore set it.
	 */
	private PosizioniPK creaPosizionePK(PosizioniBean chiave) {
		return creaPosizionePK(chiave.getNumeroDocumento(), chiave.getCodiceFiscale(), chiave.getTipoReddito(), chiave.getCodiceAttivita(), chiave.getCodiceIsa(), chiave.getProgressivo() , chiave.getPosizId());
	}

	private PosizioniPK creaPosizionePK(int numeroDocumento, String codiceFiscale, String tipoReddito, String codiceAttivita, String codiceIsa, int progressivo, String posizId){
		PosizioniPK pk = new PosizioniPK();
		pk.setNumeroDocumento(numeroDocumento);
		pk.setCodiceFiscale(codiceFiscale);
		pk.setTipoReddito(tipoReddito);
		pk.setCodiceAttivita(codiceAttivita);
		pk.setCodiceIsa(codiceIsa);
		pk.setProgressivo(progressivo);
		pk.setPosizId(posizId);
		return pk;
	}

	/**
	 * Callers must handle null: an empty table gives null, not an empty list, unlike
	 * searchPosizioni and searchPrecompilate.
	 */
	public List<PosizioniBean> findAll(){
		List<PosizioniBean> listaPosizioni = new ArrayList<>();
		List<Posizioni> listaPosizioniEntity = entityManager.createQuery("SELECT p FROM Posizioni p").getResultList();
		if(listaPosizioniEntity!=null && listaPosizioniEntity.size()>0) {
			for(Posizioni posizione: listaPosizioniEntity) {
				listaPosizioni.add(Posizioni2PosizioniBeanConverter.posizioni2PosizioniBean(posizione));
			}
			return listaPosizioni;
		}else {
			return null;
		}
	}

}

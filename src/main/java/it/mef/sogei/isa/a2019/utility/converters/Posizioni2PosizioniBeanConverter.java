/*
 * Converts between the Posizioni JPA entity, whose key fields sit in an embedded PosizioniPK, and
 * the flat PosizioniBean. In each direction it copies the seven key fields, the two JSON payloads
 * and the modification date. Both methods are static and keep no state.
 */
package it.mef.sogei.isa.a2019.utility.converters;

import it.mef.sogei.isa.a2019.beans.PosizioniBean;
import it.mef.sogei.isa.a2019.dao.jpa.entities.pos.Posizioni;
import it.mef.sogei.isa.a2019.dao.jpa.entities.pos.PosizioniPK;

import java.sql.Timestamp;

public class Posizioni2PosizioniBeanConverter {

	/**
	 * A null entity yields null; otherwise each key field is read from the entity's id and set on
	 * the bean.
	 */
	public static PosizioniBean posizioni2PosizioniBean(Posizioni in) {

		if (in == null)
			return null;

		PosizioniBean out = new PosizioniBean();
		out.setNumeroDocumento(in.getId().getNumeroDocumento());
		out.setCodiceFiscale(in.getId().getCodiceFiscale());
		out.setTipoReddito(in.getId().getTipoReddito());
		out.setCodiceAttivita(in.getId().getCodiceAttivita());
		out.setCodiceIsa(in.getId().getCodiceIsa());
		out.setProgressivo(in.getId().getProgressivo());
		out.setPosizId(in.getId().getPosizId());
		out.setJsonPosizione(in.getJsonPosizione());
		out.setJsonPrecalcolo(in.getJsonPrecalcolo());
		out.setDataModifica(in.getDataModifica());

		return out;
	}

	public static Posizioni posizioniBean2Posizioni(PosizioniBean in) {

		Posizioni out = new Posizioni();

		// The seven bean fields are gathered into a new composite key, which then becomes the
		// entity id.
		PosizioniPK pk = new PosizioniPK();
		pk.setNumeroDocumento(in.getNumeroDocumento());
		pk.setCodiceFiscale(in.getCodiceFiscale());
		pk.setTipoReddito(in.getTipoReddito());
		pk.setCodiceAttivita(in.getCodiceAttivita());
		pk.setCodiceIsa(in.getCodiceIsa());
		pk.setProgressivo(in.getProgressivo());
		pk.setPosizId(in.getPosizId());

		out.setId(pk);

		out.setJsonPosizione(in.getJsonPosizione());
		out.setJsonPrecalcolo(in.getJsonPrecalcolo());
		// Builds a fresh Timestamp from the epoch millis, so the entity does not share the bean's
		// date object; a null date stays null.
		out.setDataModifica(in.getDataModifica() == null ? null : new Timestamp(in.getDataModifica().getTime()));

		return out;
	}

}

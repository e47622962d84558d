/*
 * Maps one row of the Posizioni table: an embedded seven-field PosizioniPK as its identity, a
 * modification Timestamp and two LOB columns held as raw bytes. The byte-array getters and setters
 * store and return the same array objects, with no copy.
 */
package it.mef.sogei.isa.a2019.dao.jpa.entities.pos;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.NamedQuery;

/**
 * The persistent class for the POSIZIONI database table.
 * 
 */
@Entity
@NamedQuery(name="Posizioni.findAll", query="SELECT p FROM Posizioni p")
public class Posizioni implements Serializable {
	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private PosizioniPK id;

	@Column(name="DATA_MODIFICA")
	private Timestamp dataModifica;

	/**
	 * Entities built by searchPosizioni in the DAO leave both arrays null, because only id and
	 * dataModifica are set there.
	 */
	@Lob
	@Column(name="JSON_POSIZIONE")
	private byte[] jsonPosizione;

	@Lob
	@Column(name="JSON_PRECALCOLO")
	private byte[] jsonPrecalcolo;

	public Posizioni() {
	}

	public PosizioniPK getId() {
		return this.id;
	}

	public void setId(PosizioniPK id) {
		this.id = id;
	}

	public Timestamp getDataModifica() {
		return this.dataModifica;
	}

	public void setDataModifica(Timestamp dataModifica) {
		this.dataModifica = dataModifica;
	}

	public byte[] getJsonPosizione() {
		return this.jsonPosizione;
	}

	public void setJsonPosizione(byte[] jsonPosizione) {
		this.jsonPosizione = jsonPosizione;
	}

	public byte[] getJsonPrecalcolo() {
		return this.jsonPrecalcolo;
	}

	public void setJsonPrecalcolo(byte[] jsonPrecalcolo) {
		this.jsonPrecalcolo = jsonPrecalcolo;
	}

}

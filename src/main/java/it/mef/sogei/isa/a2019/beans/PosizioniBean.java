/*
 * Carries one POSIZIONI row between callers and the DAO; the same class serves as a full row, as
 * the key of a lookup and as a search filter, where fields left null are meant to play no part.
 */
package it.mef.sogei.isa.a2019.beans;

import java.io.Serializable;
import java.util.Date;

/**
 * A row of the POSIZIONI table as callers see it: the seven key fields, the two JSON payloads and
 * the last modification date.
 */
public class PosizioniBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive, so it is never null and defaults to 0; the example and tests use 0 for the
	 * precalcolo row and 1 and up for documents.
	 */
	private int numeroDocumento;
	private String codiceFiscale;
	private String tipoReddito;
	private String codiceAttivita;
	private String codiceIsa;
	/**
	 * Boxed so a filter can leave it null; the tests null it out to search without it.
	 */
	private Integer progressivo;
	private String posizId;
	/**
	 * The getters hand back the stored arrays themselves, so a caller that changes one changes the
	 * bean's payload.
	 */
	private byte[] jsonPosizione;
	private byte[] jsonPrecalcolo;
	private Date dataModifica;

	public int getNumeroDocumento() {
		return this.numeroDocumento;
	}
	public void setNumeroDocumento(int numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}
	public String getCodiceFiscale() {
		return this.codiceFiscale;
	}
	public void setCodiceFiscale(String codiceFiscale) {
		this.codiceFiscale = codiceFiscale;
	}
	public String getTipoReddito() {
		return this.tipoReddito;
	}
	public void setTipoReddito(String tipoReddito) {
		this.tipoReddito = tipoReddito;
	}
	public String getCodiceAttivita() {
		return this.codiceAttivita;
	}
	public void setCodiceAttivita(String codiceAttivita) {
		this.codiceAttivita = codiceAttivita;
	}
	public String getCodiceIsa() {
		return this.codiceIsa;
	}
	public void setCodiceIsa(String codiceIsa) {
		this.codiceIsa = codiceIsa;
	}
	public Integer getProgressivo() {
		return this.progressivo;
	}
	public void setProgressivo(Integer progressivo) {
		this.progressivo = progressivo;
	}
	public String getPosizId() {
		return this.posizId;
	}
	public void setPosizId(String posizId) {
		this.posizId = posizId;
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
	public Date getDataModifica() {
		return this.dataModifica;
	}
	public void setDataModifica(Date dataModifica) {
		this.dataModifica = dataModifica;
	}
}

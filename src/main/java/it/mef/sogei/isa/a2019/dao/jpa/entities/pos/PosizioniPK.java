/*
 * Composite key of a Posizioni row, filled field by field by the DAO's creaPosizionePK helpers.
 * equals and hashCode both cover all seven fields, so two keys are equal only when every field
 * matches, and equal keys produce the same hash.
 */
package it.mef.sogei.isa.a2019.dao.jpa.entities.pos;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * The primary key class for the POSIZIONI database table.
 * 
 */
@Embeddable
public class PosizioniPK implements Serializable {
	private static final long serialVersionUID = 1L;

	@Column(name="CODICE_ATTIVITA")
	private String codiceAttivita;

	@Column(name="CODICE_FISCALE")
	private String codiceFiscale;

	@Column(name="CODICE_ISA")
	private String codiceIsa;

	@Column(name="NUMERO_DOCUMENTO")
	private int numeroDocumento;

	@Column(name="TIPO_REDDITO")
	private String tipoReddito;

	private int progressivo;

	@Column(name="POSIZ_ID")
	private String posizId;

	public PosizioniPK() {
	}
	public String getCodiceAttivita() {
		return this.codiceAttivita;
	}
	public void setCodiceAttivita(String codiceAttivita) {
		this.codiceAttivita = codiceAttivita;
	}
	public String getCodiceFiscale() {
		return this.codiceFiscale;
	}
	public void setCodiceFiscale(String codiceFiscale) {
		this.codiceFiscale = codiceFiscale;
	}
	public String getCodiceIsa() {
		return this.codiceIsa;
	}
	public void setCodiceIsa(String codiceIsa) {
		this.codiceIsa = codiceIsa;
	}
	public int getNumeroDocumento() {
		return this.numeroDocumento;
	}
	public void setNumeroDocumento(int numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}
	public String getTipoReddito() {
		return this.tipoReddito;
	}
	public void setTipoReddito(String tipoReddito) {
		this.tipoReddito = tipoReddito;
	}
	public int getProgressivo() {
		return this.progressivo;
	}
	public void setProgressivo(int progressivo) {
		this.progressivo = progressivo;
	}
	public String getPosizId() {
		return posizId;
	}
	public void setPosizId(String posizId) {
		this.posizId = posizId;
	}

	/**
	 * The string fields of this key are dereferenced without null checks, so a null one throws
	 * NullPointerException. A null string on the other key only makes equals return false.
	 */
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof PosizioniPK)) {
			return false;
		}
		PosizioniPK castOther = (PosizioniPK)other;
		return
			this.codiceAttivita.equals(castOther.codiceAttivita)
			&& this.codiceFiscale.equals(castOther.codiceFiscale)
			&& this.codiceIsa.equals(castOther.codiceIsa)
			&& this.numeroDocumento == castOther.numeroDocumento
			&& this.tipoReddito.equals(castOther.tipoReddito)
			&& this.progressivo == castOther.progressivo
			&& this.posizId.equals(castOther.posizId);
	}

	/**
	 * Starts at 17, and for each field in turn multiplies by 31 and adds that field's hash, in int
	 * arithmetic that wraps on overflow. Null string fields throw here just as they do in equals.
	 * Two keys that differ only by 1 in progressivo get hashes that differ by 31, since one more
	 * step follows it.
	 */
	public int hashCode() {
		final int prime = 31;
		int hash = 17;
		hash = hash * prime + this.codiceAttivita.hashCode();
		hash = hash * prime + this.codiceFiscale.hashCode();
		hash = hash * prime + this.codiceIsa.hashCode();
		hash = hash * prime + this.numeroDocumento;
		hash = hash * prime + this.tipoReddito.hashCode();
		hash = hash * prime + this.progressivo;
		hash = hash * prime + this.posizId.hashCode();

		return hash;
	}
}

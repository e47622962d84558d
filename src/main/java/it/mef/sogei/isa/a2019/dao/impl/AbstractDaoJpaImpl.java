package it.mef.sogei.isa.a2019.dao.impl;

import it.mef.sogei.isa.a2019.dao.client.DaoManager;

import java.lang.reflect.ParameterizedType;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;

/**
 * Base of the JPA DAOs: K is the entity's id class, E the entity. Writes run each in a transaction
 * of their own; a failed one is rolled back and its exception goes on to the caller.
 */
public abstract class AbstractDaoJpaImpl<K, E> {

	protected EntityManager entityManager;

	private final Class<E> entityClass;

	@SuppressWarnings("unchecked")
	protected AbstractDaoJpaImpl(DaoManager daoManager) {
		this.entityManager = daoManager.getEntityManager();
		// Reads E from the subclass's declared superclass. Subclasses must therefore extend this
		// with concrete type arguments, where index 0 is K and index 1 is E.
		this.entityClass = (Class<E>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
	}

	public E findById(K id) {
		return entityManager.find(entityClass, id);
	}

	public void persist(E entity) {
		inTransazione(() -> entityManager.persist(entity));
	}

	public void remove(E entity) {
		inTransazione(() -> entityManager.remove(entity));
	}

	private void inTransazione(Runnable operazione) {
		EntityTransaction transazione = entityManager.getTransaction();
		transazione.begin();
		try {
			operazione.run();
			transazione.commit();
		} catch (RuntimeException e) {
			// After a failed commit the transaction may already be inactive, and calling rollback
			// on it would throw and hide the first exception.
			if (transazione.isActive())
				transazione.rollback();
			throw e;
		}
	}
}

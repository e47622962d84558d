package it.mef.sogei.isa.a2019.dao.client;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * Gives the DAOs handed this manager one EntityManager of the "posizioni" persistence unit; the
 * factory is made once and shared by every manager.
 */
public class DaoManager {

	private static EntityManagerFactory entityManagerFactory;

	private final EntityManager entityManager;

	public DaoManager() {
		// Locking on the class keeps two managers built at the same time from each creating a
		// factory.
		synchronized (DaoManager.class) {
			if (entityManagerFactory == null)
				entityManagerFactory = Persistence.createEntityManagerFactory("posizioni");
		}
		// Each manager gets its own EntityManager, so DAOs built on different managers share no
		// cached entities.
		entityManager = entityManagerFactory.createEntityManager();
	}

	public EntityManager getEntityManager() {
		return entityManager;
	}
}

package nl.norsalix.abs_app;

import org.junit.Test;

import nl.norsalix.abs_app_core.repository.spelen.speelplekrepository;

import static org.junit.Assert.assertFalse;

/** J5: synchronise with the data service. */
public class SyncTest extends AppTest {

    @Test
    public void eersteSynchronisatieVultDeTabellen() {
        gesynchroniseerd();
        assertFalse(new speelplekrepository(app(), settings()).All().isEmpty());
    }
}

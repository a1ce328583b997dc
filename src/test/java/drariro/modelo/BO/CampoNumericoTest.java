/*
 * Inserting "12" in one call into CampoNumerico(10, 2) must give "0.12", the same text that typing
 * the two digits gives.
 */
package drariro.modelo.BO;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CampoNumericoTest {

    @Test
    void colarDoisDigitosFormataComoADigitacao() throws Exception {
        CampoNumerico campo = new CampoNumerico(10, 2);

        campo.insertString(0, "12", null);

        assertEquals("0.12", campo.getText(0, campo.getLength()));
    }
}

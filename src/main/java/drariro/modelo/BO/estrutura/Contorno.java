/*
 * A ListaPonto with the same two constructors, adding no state or behaviour.
 */
package drariro.modelo.BO.estrutura;

import java.util.HashMap;

import drariro.modelo.VO.Ponto;

public class Contorno extends ListaPonto{

    public Contorno() {
        super();
    }

    public Contorno(HashMap<String, Ponto> hashContorno) {
        super(hashContorno);
    }
}

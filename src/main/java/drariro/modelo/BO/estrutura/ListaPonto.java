/*
 * Holds points in a HashMap keyed by coordinate text, so a point can be fetched by its key string
 * or by integer x and y.
 */
package drariro.modelo.BO.estrutura;

import java.util.HashMap;

import drariro.modelo.VO.Ponto;

public class ListaPonto {

    private HashMap<String, Ponto> hashLista;

    public ListaPonto() {
        hashLista = new HashMap<String, Ponto>();
    }

    /**
     * A null map is replaced by an empty one; otherwise the caller's map is kept as is, so later
     * changes through either reference are seen by both.
     */
    public ListaPonto(HashMap<String, Ponto> hashLista) {
        if(hashLista == null){
            this.hashLista = new HashMap<String, Ponto>();
        }else{
            this.hashLista = hashLista;
        }
    }
    
    
    public void adicionarPonto(String coordenada, Ponto ponto){
        hashLista.put(coordenada, ponto);
    }

    public Ponto getPonto(String coordenada) {
        return hashLista.get(coordenada);
    }
    
    /**
     * Builds the key "x,y" from the two ints, so it finds a point only if it was stored under that
     * exact text.
     */
    public Ponto getPonto(int x, int y) {
        return hashLista.get(x + "," + y);
    }
    
    public HashMap<String, Ponto> getHashLista() {
        return hashLista;
    }

    public void setHashLista(HashMap<String, Ponto> hashLista) {
        this.hashLista = hashLista;
    }
 
    public void apagar() { 
        if(hashLista != null){
            hashLista.clear();
        }
    
    }
}

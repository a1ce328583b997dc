/*
 * A generic tree node holding one value, an optional parent and an ordered list of children, which
 * it walks one at a time with an internal cursor. addFilho does not set the child's parent, so
 * callers link both sides themselves.
 */
package drariro.modelo.BO.estrutura;

import java.util.ArrayList;

public class No<T>{

    private T objeto;
    private ArrayList<No<T>> filhos;
    private No<T> pai;
    /**
     * Cursor into filhos; starting at -1 makes the first getProximoFilho return index 0.
     */
    private int indiceFilho;

    public No(T objeto) {
        pai = null;
        indiceFilho = -1;        
        this.objeto = objeto;
        filhos = new ArrayList<>();
    }
    
    public T getObjeto() {
        return objeto;
    }

    public void setObjeto(T objeto) {
        this.objeto = objeto;
    }

    public No<T> getPai() {
        return pai;
    }

    public void setPai(No<T> pai) {
        this.pai = pai;
    }
    
    public boolean temPai(){
        return (pai != null);
    }

    public void addFilho(No<T> filho) {
        filhos.add(filho);
    }

    public boolean temFilhos() {
        return !filhos.isEmpty();
    }

    /**
     * The cursor moves before the bounds check, so past the last child it keeps growing and each
     * further call returns null; nothing resets it.
     */
    public No<T> getProximoFilho(){
        indiceFilho++;
        if(temFilhos()){
            if(indiceFilho < filhos.size()){
                return filhos.get(indiceFilho);
            }
        }
        return null;
    }
    public int getNumeroFilhos(){
        return filhos.size();
    }
    
    /**
     * Tests the cursor as it stands, before getProximoFilho's increment: with 2 children it is
     * true at cursor 1, and the next call moves to 2 and returns null.
     */
    public boolean existeProximoFilho(){
        return (indiceFilho < filhos.size());
    }



}

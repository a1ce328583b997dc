/*
 * A tree node over one Ponto that gathers diameter values and a running length for that point, and
 * derives area and volume from diameter samples. Two diameter stores exist: diametro keeps only
 * the largest value given to setDiametro, while diametros is the sample list filled by
 * adicionarDiametro and read by the area and volume methods.
 */
package drariro.modelo.BO.estrutura;

import java.util.ArrayList;
import java.util.List;

import drariro.modelo.VO.Escala;
import drariro.modelo.VO.Ponto;

public class Segmento extends No<Ponto> {

    private double diametro;
    private double comprimento;
    private List<Double> diametros;

    public Segmento(Ponto ponto) {
        super(ponto);
        this.diametro = 0;
        this.comprimento = 0;
        diametros = new ArrayList<Double>();
    }
    
    /**
     * The Escala argument is not stored; this builds the same node as the one-argument form.
     */
    public Segmento(Ponto ponto, Escala escala) {
        super(ponto);
        this.diametro = 0;
        this.comprimento = 0;
        diametros = new ArrayList<Double>();
    }
    
    public void adicionarDiametro(double diametro){
        diametros.add(diametro);
    }
    
    /**
     * Mean of the samples; an empty sample list returns 0. diametro, the largest one set, is left
     * unchanged.
     */
    public double calcularDiametroMedio(){
        if(diametros.isEmpty()){
            return 0.0;
        }
        int n = diametros.size();
        double media = 0.0;
        for (int i = 0; i < n; i++) {
            media += diametros.get(i);
        }
        media /= n;
        return media;
    }
    
    /**
     * Area of a circle with the mean sample as diameter; no samples give 0.
     */
    public double calcularAreaMediaSegmento(){
        double d = calcularDiametroMedio();
        return d*d*Math.PI/4;
    }
    /**
     * Sums the circle area d²·PI/4 of each sample rather than averaging them; samples 2 and 4 give
     * PI + 4·PI = 5·PI ≈ 15.71.
     */
    public double calcularVolumeSegmento(){
        if(diametros.isEmpty()){
            return 0.0;
        }
        int n = diametros.size();
        double volume = 0.0;
        for (int i = 0; i < n; i++) {
            double d = diametros.get(i);
            volume += d*d*Math.PI/4;
        }
        return volume;
    }
    
    
    public double getX(){
        return getObjeto().getX();
    }
    
    public double getY(){
        return getObjeto().getY();
    } 

    public boolean temComprimento(){
        return (comprimento != 0);        
    }
    
    public double getComprimento() {
        return comprimento;
    }
    
    /**
     * Adds to the stored length rather than replacing it, so repeated calls accumulate.
     */
    public void setComprimento(double comprimento) {
        this.comprimento += comprimento;
    }
    
    public boolean temDiametro(){
        return (diametro != 0);        
    }
    
    public double getDiametro() {
        return diametro;
    } 
    
    /**
     * Keeps the maximum: a smaller or equal value, including zero or a negative one, is ignored.
     */
    public void setDiametro(double diametro) {
        if(diametro > this.diametro){
            this.diametro = diametro;
        }
    }
}

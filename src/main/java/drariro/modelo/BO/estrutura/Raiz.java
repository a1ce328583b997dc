/*
 * Turns a list of points into a graph that links points at most one unit apart in x and in y, then
 * derives length, mean diameter, mean area and volume from it, caching each result behind a flag.
 * Construction indexes each point as a Segmento keyed by its "x,y" text and records each
 * neighbouring pair once in hashConectados. Length sums the distances of those pairs; diameter is
 * measured against the Contorno points, either directly or by swinging each link 90 degrees and
 * looking for contour points near the resulting line. Area and volume reuse the stored length and
 * diameter, so the first calls made decide which length and diameter variants they use. Except for
 * the per-segment volume, results are stored without scaling and multiplied by the Escala
 * conversor on return.
 */
package drariro.modelo.BO.estrutura;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import drariro.modelo.BO.geometria.Geometria;
import drariro.modelo.VO.Escala;
import drariro.modelo.VO.Ponto;

public class Raiz
{

    /**
     * Cached results, filled on the first calculation and kept without the conversor; they start
     * at 0, which is what every calculation returns for an empty point list.
     */
    private double areaPlanar = 0.0;
    private double comprimento = 0.0;
    private double diametroMedio = 0.0;
    private double diametroPonderado = 0.0;
    private double areaMedia = 0.0;
    private double volumeMedio = 0.0;
    private double areaTotalPorSegmento = 0.0;
    private double volumeTotalPorSegmento = 0.0;
    //Flags de operação única para otimização
    private boolean isCalculadoComprimento;
    private boolean isCalculadoDiametroMedio;
    private boolean isCalculadoDiametroPonderado;
    private boolean isCalculadaAreaMedia;
    private boolean isCalculadoVolumeMedio;
    private boolean isCalculadoAreaTotalPorSegmento;
    private boolean isCalculadoVolumeTotalPorSegmento;
    /**
     * A repeated coordinate in the input keeps only the last point under that key.
     */
    private HashMap<String, Segmento> indicePontos;     // Índice de pontos para acesso rápido         
    /**
     * Each list holds new Segmento objects built from the neighbour's Ponto, not the instances in
     * indicePontos, so values set on a listed segment do not reach the indexed one.
     */
    private HashMap<String, List<Segmento>> hashConectados; // Pontos conectados entre si
    /**
     * Keyed by the offset "dx,dy" between two points; the stored distance depends only on that
     * offset, so the length and diameter methods can share entries.
     */
    private HashMap<String, Double> hashConsulta; // Distâncias já calculadas por deslocamento
    /**
     * Both stay null with the list-only constructor or an empty list; a null escala makes the
     * conversor 1.
     */
    private Escala escala;
    private Contorno contorno;
   
    /**
     * With a non-empty list the three maps are built from it; with an empty list they stay null
     * and the flags are set so every calculation returns 0 without touching them. A null list
     * throws NullPointerException at isEmpty.
     */
    public Raiz(List<Ponto> lista) {      
        if (!lista.isEmpty()) {            
            indicePontos = new HashMap<>();
            hashConectados = new HashMap<>();
            hashConsulta = new HashMap<>();
            construirRaiz(lista);
            
        }else{
          isCalculadoComprimento = true;
          isCalculadoDiametroMedio = true;
          isCalculadaAreaMedia = true;
          isCalculadoVolumeMedio = true;
          isCalculadoAreaTotalPorSegmento = true;
          isCalculadoVolumeTotalPorSegmento = true;
        }
        // Runs in both cases, so the caller's list is always emptied; the indexed Segmento nodes
        // keep their own references to the Ponto objects.
        lista.clear();         
    }

    /**
     * Like the list-only form, but keeps contorno and escala, and only when the list is non-empty.
     */
    public Raiz(List<Ponto> lista, Contorno contorno, Escala escala) {
        if (!lista.isEmpty()) {
            this.contorno = contorno;
            this.escala = escala;            
            indicePontos = new HashMap<>();
            hashConectados = new HashMap<>();
            hashConsulta = new HashMap<>();
            construirRaiz(lista);
        }else{
          isCalculadoComprimento = true;
          isCalculadoDiametroMedio = true;
          isCalculadaAreaMedia = true;
          isCalculadoVolumeMedio = true;
          isCalculadoAreaTotalPorSegmento = true;
          isCalculadoVolumeTotalPorSegmento = true;
        }
        lista.clear();         
    }

    /**
     * Also keeps areaPlanar, which only calcularDiametroPelaAreaPlanar reads; with an empty list
     * it stays 0.
     */
    public Raiz(List<Ponto> lista, double areaPlanar, Contorno contorno, Escala escala) {
        if (!lista.isEmpty()) {
            this.areaPlanar = areaPlanar;
            this.contorno = contorno;
            this.escala = escala;            
            indicePontos = new HashMap<>();
            hashConectados = new HashMap<>();
            hashConsulta = new HashMap<>();
            construirRaiz(lista);
        }else{
          isCalculadoComprimento = true;
          isCalculadoDiametroMedio = true;
          isCalculadaAreaMedia = true;
          isCalculadoVolumeMedio = true;
          isCalculadoAreaTotalPorSegmento = true;
          isCalculadoVolumeTotalPorSegmento = true;
        }
        lista.clear();         
    }
    
    /**
     * Indexa os pontos por coordenada e registra, para cada ponto,
     * os vizinhos da vizinhança 8 ainda não conectados a ele.
     */    
    private void construirRaiz(List<Ponto> lista){
        double xi, yi, xf, yf;
        int n = lista.size();
        for (int i = 0; i < n; i++) {
            Ponto p = lista.get(i);
            // Every lookup in this class rebuilds keys from coordinate values the same way, so
            // keys match only when the values print identically.
            String chave = p.getX() + "," + p.getY();
            Segmento segmento = new Segmento(p, escala);
            indicePontos.put(chave, segmento);
        }
        
        // The neighbour pass runs after the whole index exists, since a neighbour may come later
        // in the list.
        Set<String> chaves = indicePontos.keySet();
        for (String chave : chaves) {
            Segmento s = indicePontos.get(chave);
            Ponto p = s.getObjeto();
            double x = p.getX();
            xi = x - 1;
            xf = x + 1;
            double y = p.getY();
            yi = y - 1;
            yf = y + 1;                       
            List<Segmento> conectados = new ArrayList<Segmento>();
            // i and j each take the coordinate minus one, the coordinate and the coordinate plus
            // one, covering the 3x3 block; the centre itself is skipped.
            for (double i = yi; i < yf + 1; i++) {
                for (double j = xi; j < xf + 1; j++) {
                    if (!(i == y && j == x)) {
                        // i and j are doubles, so this key has the form "3.0,4.0" and matches an
                        // index key only if getX and getY print the same way.
                        String chaveConectado = j + "," + i;
                        Segmento conectado = indicePontos.get(chaveConectado);
                        if (conectado != null) {
                            // If the neighbour was visited earlier and already lists this point,
                            // the pair is skipped, so each link is stored once, under whichever
                            // point the HashMap iteration reaches first; for (0,0) and (1,0) only
                            // the first one visited lists the other.
                            List<Segmento> listaC = hashConectados.get(chaveConectado);
                            if (!existeConexao(s, listaC)) {                                
                                conectados.add(new Segmento(conectado.getObjeto(), escala));
                            }
                        }
                    }
                }
            }
            /*Construindo a Raiz*/
            hashConectados.put(chave, conectados);
        }        
    }
    
    /**
     * Compares by coordinates, not identity, because the listed segments are copies; a null list
     * means the neighbour has not been visited yet.
     */
    private boolean existeConexao(Segmento segmento, List<Segmento> lista){  
        if(lista == null){
            return false;
        }
        int n = lista.size();
        for (int i = 0; i < n; i++) {
            Segmento elemento = lista.get(i);
            if(elemento.getX() == segmento.getX() && elemento.getY() == segmento.getY()){
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the Euclidean length of each stored link, each counted once. E.g. points (0,0), (1,0)
     * and (1,1) are all neighbours of each other: 1 + 1 + 1.414 = 3.414 before the conversor.
     */
    public double calcularComprimento() {
        double conversor = 1;
        if (escala != null) {
            conversor = escala.getConversor();
        }

        // This flag and the comprimento field are shared with calcularComprimentoOtimizado, so
        // whichever runs first fixes the stored length and the other then just returns it.
        if (!isCalculadoComprimento) {
            Set<String> chaves = indicePontos.keySet();
            for (String chave : chaves) {
                Segmento centro = indicePontos.get(chave);
                double xc = centro.getX();
                double yc = centro.getY();
                double subtotal = 0.0;
                /*Verificar vizinhança conectada*/
                List<Segmento> conectados = hashConectados.get(chave);
                int n = conectados.size();
                for (int i = 0; i < n; i++) {
                    Segmento conectado = conectados.get(i);
                    double x = conectado.getX();
                    double y = conectado.getY();
                    double dxq = Math.pow((x - xc), 2);
                    double dyq = Math.pow((y - yc), 2);
                    subtotal += Math.sqrt(dxq + dyq);
                }
                comprimento += subtotal;
            }
            isCalculadoComprimento = true;
        }
        return (comprimento * conversor);
    }

    /**
     * Sums the same links, but takes each offset's length from hashConsulta, adds it to the stored
     * length of both segments of the link, and multiplies the total by 0.7611 once before storing
     * it.
     */
    public double calcularComprimentoOtimizado() {
        double conversor = 1;
        if (escala != null) {
            conversor = escala.getConversor();
        }

        if (!isCalculadoComprimento) {
            Set<String> chaves = indicePontos.keySet();
            for (String chave : chaves) {
                Segmento centro = indicePontos.get(chave);
                double xc = centro.getX();
                double yc = centro.getY();
                double subtotal = 0.0;
                /*Verificar vizinhança conectada*/
                List<Segmento> conectados = hashConectados.get(chave);
                int n = conectados.size();
                for (int i = 0; i < n; i++) {
                    Segmento conectado = conectados.get(i);
                    double x = conectado.getX();
                    double y = conectado.getY();
                    double dx = x - xc;
                    double dy = y - yc;
                    // Neighbours lie one unit or zero apart in each axis, so few distinct offset
                    // keys arise and most links reuse a stored distance.
                    String chaveConsulta = (dx + "," + dy);
                    Double valor = hashConsulta.get(chaveConsulta);
                    if (valor == null) {
                        double dxq = Math.pow(dx, 2);
                        double dyq = Math.pow(dy, 2);
                        valor = Math.sqrt(dxq + dyq);
                        hashConsulta.put(chaveConsulta, valor);
                    }
                    // centro is the indexed Segmento, while conectado is the copy held in
                    // hashConectados, so the neighbour's indexed segment is not updated;
                    // setComprimento adds to the stored value, so a point with three links ends
                    // with their sum.
                    centro.setComprimento(valor);
                    conectado.setComprimento(valor);
                    subtotal += valor;
                }
                comprimento += subtotal;
            }
            isCalculadoComprimento = true;
            // Applied inside the flag guard, so it happens once; later calls return this stored
            // product times the conversor.
            comprimento = comprimento * 0.7611;
        }
        return (comprimento * conversor);
    }
    
    /**
     * Derives the diameter as areaPlanar divided by the stored length, e.g. area 20 over length 10
     * gives 2 before the conversor. It sets the same flag as calcularDiametroMedio, so whichever
     * runs first decides the diameter that area and volume use.
     */
    public double calcularDiametroPelaAreaPlanar() {
        double conversor = 1;
        if (escala != null) {
            conversor = escala.getConversor();
        }
        if (!isCalculadoDiametroMedio) {
            if (!isCalculadoComprimento) {
                // Uses the optimised length, so the 0.7611 factor enters the diameter when this is
                // the first length calculation.
                calcularComprimentoOtimizado();
            }
            isCalculadoDiametroMedio = true;
            // With no links the length is 0, and the double division gives Infinity, or NaN when
            // areaPlanar is also 0.
            diametroMedio = (areaPlanar / comprimento);
        }
        return diametroMedio * conversor;
    }
    
    /**
     * Any exception, including one from a null contorno, reaches the caller as an
     * IllegalStateException. The flag then stays false so the next call retries, and no area or
     * volume is computed from a diameter that was not found.
     */
    public double calcularDiametroMedio() {        
        double conversor = 1;
        try {
            if (escala != null) {
                conversor = escala.getConversor();
            }
            if (!isCalculadoDiametroMedio) {
                double total = 0;
                int qtde = indicePontos.size();                
                // A single point has no links, so its diameter is 1 if it lies on the contour,
                // otherwise twice the distance to the nearest contour point. E.g. point (5,5) with
                // contour points (5,8) and (7,5): distances 3 and 2, diameter 4.
                if(qtde == 1){//Apenas raiz
                    Set<String> coordenadas = indicePontos.keySet();
                    double diam = 0;
                    for (String coordenada : coordenadas) {
                        Segmento seg = indicePontos.get(coordenada);
                        double xc = seg.getX();
                        double yc = seg.getY();
                        Ponto esq = contorno.getPonto(coordenada);
                        double min = Double.MAX_VALUE;
                        if (esq != null) {//diâmetro 1                            
                            diam = 1;
                        } else {
                            Set<String> chaves = contorno.getHashLista().keySet();
                            for (String chave : chaves) {
                                Ponto pc = contorno.getPonto(chave);
                                double x = pc.getX();
                                double y = pc.getY();
                                double dx = x - xc;
                                double dy = y - yc;
                                String chaveConsulta = (dx + "," + dy);
                                Double valor = hashConsulta.get(chaveConsulta);
                                if (valor == null) {
                                    double dxq = Math.pow(dx, 2);
                                    double dyq = Math.pow(dy, 2);
                                    valor = Math.sqrt(dxq + dyq);
                                    hashConsulta.put(chaveConsulta, valor);
                                }                                
                                diam = valor * 2; // É o diametro do centro para o contorno
                                if(diam < min){
                                    min = diam;
                                }
                            }
                            // With an empty contour the loop never runs, min stays at MAX_VALUE
                            // and diam stays 0, so the point gets diameter 0.
                            if(min != Double.MAX_VALUE){
                                diam = min;
                            }
                        }                       
                        seg.setDiametro(diam);
                        // Within this class only this branch records a sample with
                        // adicionarDiametro; the multi-point branch calls setDiametro alone, which
                        // keeps just the largest value.
                        seg.adicionarDiametro(diam);
                        total += diam;
                       }  
                    diametroMedio = total / qtde;
                }else{                    
                    // Each accepted measurement adds one sample to subtotal and qtde, so the mean
                    // is over measurements, not points: a point can add none or several.
                    Set<String> chaves = indicePontos.keySet();
                    double subtotal = 0.0;
                    qtde = 0;
                    int itR = 0;
                    int itAprox = 0;
                    for (String chave : chaves) {
                        Segmento centro = indicePontos.get(chave);
                        Ponto pontoCentro = centro.getObjeto();
                        double xc = centro.getX();
                        double yc = centro.getY();
                        Ponto pontoContorno = contorno.getPonto(xc + "," + yc);

                        if (pontoContorno != null) { // Se o centro coincide com o contorno, o diâmetro é 1
                            // setDiametro keeps any larger earlier value, and continue skips the
                            // point's links entirely.
                            Segmento seg = indicePontos.get(xc + "," + yc);
                            seg.setDiametro(1);
                            subtotal += 1;
                            qtde++;
                            continue;
                        }

                        List<Segmento> conectados = hashConectados.get(chave);
                        int n = conectados.size();
                        for (int i = 0; i < n; i++) {
                            Segmento conectado = conectados.get(i);
                            Ponto pConectado = conectado.getObjeto();
                            // Swings the centre 90 degrees about the neighbour, giving a point
                            // beside the neighbour and square to the link; centre (2,2) about
                            // neighbour (3,2) gives about (3,3).
                            Ponto rotacionado = rotacionar(pontoCentro, pConectado, 90);
                            // The key uses the raw double results of the rotation, so it matches
                            // only when the rotated coordinates print exactly like a contour key.
                            pontoContorno = contorno.getPonto(rotacionado.getX() + "," + rotacionado.getY());
                            if (pontoContorno != null) { //Se conectado à rotação do centro coincide com o contorno 
                                double x = pontoContorno.getX();
                                double y = pontoContorno.getY();
                                // Here the diameter is twice the distance from the centre to that
                                // contour point, recorded on the indexed centre; from (2,2) to
                                // (3,3) that is 2 × 1.414 = 2.828.
                                double dx = xc - x;
                                double dy = yc - y;
                                String chaveConsulta = (dx + "," + dy);
                                Double valor = hashConsulta.get(chaveConsulta);
                                if (valor == null) {
                                    double dxq = Math.pow(dx, 2);
                                    double dyq = Math.pow(dy, 2);
                                    valor = Math.sqrt(dxq + dyq);
                                    hashConsulta.put(chaveConsulta, valor);
                                }
                                Segmento seg = indicePontos.get(xc + "," + yc);
                                seg.setDiametro(valor * 2);
                                subtotal += (valor * 2);
                                qtde++;
                            } else {
                                // Otherwise every contour point is tested against the neighbour
                                // and the rotated point, and each accepted one adds its own
                                // sample, so one link can add many.
                                Set<String> chavesContorno = contorno.getHashLista().keySet();
                                for (String contornoK : chavesContorno) {
                                    pontoContorno = contorno.getPonto(contornoK);
                                    // When Geometria.retaPossuiPonto accepts the contour point,
                                    // the diameter is twice the distance from the neighbour, not
                                    // the centre, and it is set on both the listed copy and the
                                    // indexed neighbour.
                                    if (Geometria.retaPossuiPonto(pConectado, rotacionado, pontoContorno)) {//Se rotação coincide com o o contorno
                                        double x = pontoContorno.getX();
                                        double y = pontoContorno.getY();
                                        double dx = pConectado.getX() - x;
                                        double dy = pConectado.getY() - y;
                                        String chaveConsulta = (dx + "," + dy);
                                        
                                        Double valor = hashConsulta.get(chaveConsulta);
                                        if (valor == null) {
                                            double dxq = Math.pow(dx, 2);
                                            double dyq = Math.pow(dy, 2);
                                            valor = Math.sqrt(dxq + dyq);
                                            hashConsulta.put(chaveConsulta, valor);
                                        }
                                        conectado.setDiametro(valor * 2);
                                        subtotal += (valor * 2);
                                        Segmento seg = indicePontos.get(pConectado.getX() + "," + pConectado.getY());
                                        seg.setDiametro(valor * 2);
                                        qtde++;
                                        itR++;
                                    } else {
                                        double distancia = Geometria.calcularDistanciaPontoReta(pConectado, rotacionado, pontoContorno);
                                        // Only contour points whose calcularDistanciaPontoReta
                                        // result is below Math.PI contribute here.
                                        if (distancia < Math.PI) {
                                            double CDq = distancia * distancia;
                                            double xCon = pontoContorno.getX();
                                            double yCon = pontoContorno.getY();
                                            double xEsq = pConectado.getX();
                                            double yEsq = pConectado.getY();
                                            double CEx = xCon - xEsq; // Catetos menores                                        
                                            double CEy = yCon - yEsq;
                                            // CE is the distance from the neighbour to the contour
                                            // point and distancia one leg, so the other leg is
                                            // sqrt(CE² − distancia²); CE² = 25 and distancia 3
                                            // give 4, a diameter of 8.
                                            double CEq = (CEx * CEx) + (CEy * CEy);
                                            // hipotenusa
                                            double diam = Math.sqrt(CEq - CDq);
                                            diam *= 2;
                                            conectado.setDiametro(diam);
                                            subtotal += diam;
                                            Segmento seg = indicePontos.get(xEsq + "," + yEsq);
                                            seg.setDiametro(diam);
                                            qtde++;                                            
                                            itAprox++;                                            
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Prints the counts on each first calculation; Discrep counts the samples from
                    // centres on the contour and from rotations that hit a contour key directly.
                    System.out.println("\nArprox: " + itAprox);
                    System.out.println("Rot: " + itR);
                    System.out.println("N° diam: " + qtde);
                    System.out.println("Discrep: " + (qtde-(itAprox+itR)));
                    // With no samples subtotal is 0, and a divisor of 1 makes the mean 0 rather
                    // than NaN.
                    if(qtde == 0){
                        qtde = 1;                            
                    }            
                    diametroMedio = subtotal / qtde;                   
                }
                isCalculadoDiametroMedio = true;
            }
        } catch (Exception ex) {
            throw new IllegalStateException("Diâmetro médio não calculado", ex);
        }
        return diametroMedio * conversor;
    }

    /**
     * Lateral area of a cylinder, diameter × length × PI, scaled by the conversor squared.
     * Diameter 2 and length 10 give 20π ≈ 62.83; a conversor of 0.5 returns 15.71.
     */
    public double calcularAreaMedia() {
        double conversor = 1;
        if (escala != null) {
            conversor = escala.getConversor();
        }

        if (!isCalculadaAreaMedia) {
            if (!isCalculadoComprimento) {
                // Calls the plain length, so the 0.7611 factor is absent unless
                // calcularComprimentoOtimizado ran earlier; the scaled return values are ignored
                // and the unscaled fields are read. If calcularDiametroMedio throws, the exception
                // passes through and this flag stays false.
                calcularComprimento();
            }
            if (!isCalculadoDiametroMedio) {
                calcularDiametroMedio();
            }
            areaMedia = diametroMedio * comprimento * Math.PI;
            isCalculadaAreaMedia = true;
        }
        return areaMedia * conversor * conversor;
    }
    /**
     * Cylinder volume PI × d²/4 × length, scaled by the conversor cubed; diameter 2 and length 10
     * give 10π ≈ 31.42.
     */
    public double calcularVolumeMedio(){
        double conversor = 1;
        if (escala != null) {
            conversor = escala.getConversor();
        }
        
        if(!isCalculadoVolumeMedio){
            if (!isCalculadoComprimento) {
                calcularComprimento();
            }
            if (!isCalculadoDiametroMedio) {
                calcularDiametroMedio();
            }
            volumeMedio = ((diametroMedio * diametroMedio) / 4) * Math.PI * comprimento;
            isCalculadoVolumeMedio = true;
        }
        return volumeMedio * conversor * conversor * conversor;
    }
    
    /**
     * Sums each indexed segment's own sample volumes with no conversor. The length call does not
     * change this sum; the diameter call is what records the samples.
     */
    public double calcularVolumeTotalPorSegmento(){
        if(!isCalculadoVolumeTotalPorSegmento){
            if (!isCalculadoComprimento) {
                calcularComprimento();
            }
            if (!isCalculadoDiametroMedio) {
                calcularDiametroMedio();
            }
            Set<String> chaves = indicePontos.keySet();
            for (String chave : chaves) {
                Segmento segmento = indicePontos.get(chave);
                double volumeSegmento = segmento.calcularVolumeSegmento();
                volumeTotalPorSegmento += volumeSegmento;
            }
            isCalculadoVolumeTotalPorSegmento = true;
        }
        return volumeTotalPorSegmento;
    }
    
    /**
     * Empties the link lists, the three maps and the Contorno passed in, which the caller may
     * still hold. Flags and cached values stay, so results already calculated are still returned;
     * with maps never built it does nothing, not even to contorno.
     */
    public void apagar() {
        if(indicePontos == null){
            return;
        }
        Set<String> chaves = indicePontos.keySet();
        for (String chave : chaves) {
            List<Segmento> conectados = hashConectados.get(chave);
            if(conectados != null){
                conectados.clear();
            }
        } 
        hashConectados.clear();
        indicePontos.clear();
        hashConsulta.clear();
       if(contorno != null){
           contorno.apagar();
       }
    }
    
    /**
     * Shifts ponto by -eixo, rotates about the origin by angulo degrees (clockwise with y pointing
     * up), then shifts back by +eixo. E.g. ponto (2,3), eixo (1,1) and 90 give about (3,0).
     */
    public Ponto rotacionar(Ponto ponto, Ponto eixo, double angulo){
        double xi = eixo.getX();
        double yi = eixo.getY();
        
        double x = ponto.getX();
        double y = ponto.getY();
        
        double xt = x - xi;
        double yt = y - yi;
        
        double radiano = Math.toRadians(angulo);
        double seno = Math.sin(radiano);
        double cosseno = Math.cos (radiano);
        
        //Rotacionando 
        double xr = (xt * cosseno)+(yt*seno);
        double yr = (-xt * seno)+(yt*cosseno);
        
        xr  += xi;
        yr += yi;
        
        return new Ponto(xr, yr);
    }
}

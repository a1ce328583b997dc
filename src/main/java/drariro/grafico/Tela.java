package drariro.grafico;

import javax.swing.JPanel;

import drariro.controle.ControlePrincipal;
import drariro.modelo.VO.ListaResultado;

/**
 * Tela principal: os comandos, o limiar e os paineis com a imagem original,
 * a limiarizada e os resultados.
 *
 */
public class Tela extends javax.swing.JFrame {

    /**
     * Paineis de resultado, encontrados pelo titulo.
     */
    private ListaResultado lista = new ListaResultado();
    private javax.swing.JButton btnAbrir;
    private javax.swing.JButton btnContraste;
    private javax.swing.JButton btnEsqueletizar;
    private javax.swing.JButton btnPintar;
    private javax.swing.JButton btnTransformada;
    private javax.swing.JToolBar barraFerramentas;
    private PainelImagem painelImagem;
    private PainelImagem painelImagemLimiarizada;
    private PainelLimiarUnico painelLimiarUnico;
    private javax.swing.JPanel pnlImagens;
    private javax.swing.JScrollPane scroll;

    /**
     * Construtor da tela. Apenas "Abrir" fica habilitado ate que uma imagem
     * seja aberta.
     */
    public Tela() {
        initComponents();
    }

    /**
     * Inicializa os componentes graficos da tela.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        barraFerramentas = new javax.swing.JToolBar();
        btnAbrir = new javax.swing.JButton();
        btnContraste = new javax.swing.JButton();
        btnTransformada = new javax.swing.JButton();
        btnEsqueletizar = new javax.swing.JButton();
        btnPintar = new javax.swing.JButton();
        painelLimiarUnico = new PainelLimiarUnico();
        scroll = new javax.swing.JScrollPane();
        pnlImagens = new javax.swing.JPanel();
        painelImagem = new PainelImagem();
        painelImagemLimiarizada = new PainelImagem();

        // Fechar descarta a tela, e o descarte dispara windowClosed nos listeners.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Análise de Raízes");

        barraFerramentas.setFloatable(false);

        btnAbrir.setFont(new java.awt.Font("Tahoma", 0, 12));
        btnAbrir.setText("Abrir");
        barraFerramentas.add(btnAbrir);

        btnContraste.setFont(new java.awt.Font("Tahoma", 0, 12));
        btnContraste.setText("Ajustar Contraste e Brilho");
        btnContraste.setEnabled(false);
        barraFerramentas.add(btnContraste);

        btnTransformada.setFont(new java.awt.Font("Tahoma", 0, 12));
        btnTransformada.setText("Aplicar Transformada da Distância");
        btnTransformada.setEnabled(false);
        barraFerramentas.add(btnTransformada);

        btnEsqueletizar.setFont(new java.awt.Font("Tahoma", 0, 12));
        btnEsqueletizar.setText("Esqueletizar");
        btnEsqueletizar.setEnabled(false);
        barraFerramentas.add(btnEsqueletizar);

        btnPintar.setFont(new java.awt.Font("Tahoma", 0, 12));
        btnPintar.setText("Pintar objetos e mostrar informações");
        btnPintar.setEnabled(false);
        barraFerramentas.add(btnPintar);

        painelLimiarUnico.setEnabled(false);

        painelImagem.setTitulo("Original");
        painelImagemLimiarizada.setTitulo("Limiarizada");

        pnlImagens.setLayout(new java.awt.GridLayout(0, 2, 5, 5));
        pnlImagens.add(painelImagem);
        pnlImagens.add(painelImagemLimiarizada);
        scroll.setViewportView(pnlImagens);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(barraFerramentas, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(painelLimiarUnico, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(scroll, javax.swing.GroupLayout.DEFAULT_SIZE, 900, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(barraFerramentas, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(painelLimiarUnico, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(scroll, javax.swing.GroupLayout.DEFAULT_SIZE, 550, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Registra o listener nos comandos, no limiar e nos eventos da janela.
     *
     * @param listener Listener manipulador dos eventos.
     */
    public void addTelaListener(ControlePrincipal.TelaListener listener) {
        btnAbrir.addActionListener(listener);
        btnContraste.addActionListener(listener);
        btnTransformada.addActionListener(listener);
        btnEsqueletizar.addActionListener(listener);
        btnPintar.addActionListener(listener);
        painelLimiarUnico.addEventoConteudoListener(listener);
        addWindowListener(listener);
    }

    /**
     * Habilita os comandos que dependem de uma imagem aberta.
     */
    public void habilitar() {
        btnContraste.setEnabled(true);
        btnTransformada.setEnabled(true);
        btnEsqueletizar.setEnabled(true);
        btnPintar.setEnabled(true);
        painelLimiarUnico.setEnabled(true);
    }

    public ListaResultado getLista() {
        return lista;
    }

    /**
     * Obtem o painel que recebe as imagens e os paineis de resultado.
     *
     * @return o painel das imagens, dentro do scroll.
     */
    public JPanel getImagens() {
        return pnlImagens;
    }

    public PainelImagem getPainelImagem() {
        return painelImagem;
    }

    public PainelImagem getPainelImagemLimiarizada() {
        return painelImagemLimiarizada;
    }

    public PainelLimiarUnico getPainelLimiarUnico() {
        return painelLimiarUnico;
    }
}

package drariro.grafico;

import java.io.File;

import javax.swing.filechooser.FileNameExtensionFilter;

import drariro.controle.ControleAbrirImagem;

/**
 * Tela utilizada para escolher a imagem a ser aberta.
 *
 */
public class TelaAbrirImagem extends javax.swing.JDialog {

    /**
     * Unica instancia da tela.
     */
    private static TelaAbrirImagem instancia = null;
    /**
     * Caminho da imagem escolhida por ultimo.
     */
    private String diretorioImagem = null;
    private javax.swing.JLabel lblDiretorio;
    private javax.swing.JFileChooser seletor;
    private javax.swing.JTextField txtDiretorio;

    /**
     * Construtor da tela.
     *
     * @param pai tela que e dona desta.
     * @param modal se a tela bloqueia quem a exibe ate ser fechada.
     */
    private TelaAbrirImagem(Tela pai, boolean modal) {
        super(pai, modal);
        initComponents();
        setDiretorio();
    }

    /**
     * Obtem a unica instancia da tela, criada na primeira chamada.
     *
     * @param pai tela que e dona desta.
     * @param modal se a tela bloqueia quem a exibe ate ser fechada.
     * @return a instancia da tela.
     */
    public static TelaAbrirImagem getInstancia(Tela pai, boolean modal) {
        if (instancia == null) {
            instancia = new TelaAbrirImagem(pai, modal);
        }
        return instancia;
    }

    /**
     * Inicializa os componentes graficos da tela.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lblDiretorio = new javax.swing.JLabel();
        txtDiretorio = new javax.swing.JTextField();
        seletor = new javax.swing.JFileChooser();

        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);

        lblDiretorio.setFont(new java.awt.Font("Tahoma", 0, 12));
        lblDiretorio.setText("Diretório:");

        txtDiretorio.setFont(new java.awt.Font("Tahoma", 0, 12));

        seletor.setAcceptAllFileFilterUsed(false);
        seletor.setFileFilter(new FileNameExtensionFilter("Imagens (PNG, JPEG, BMP)", "png", "jpg", "jpeg", "bmp"));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(lblDiretorio)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(txtDiretorio)
                                .addContainerGap())
                        .addComponent(seletor, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(lblDiretorio)
                                        .addComponent(txtDiretorio, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(seletor, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Registra o listener nas acoes e nas propriedades do seletor e nas teclas
     * do campo de diretorio.
     *
     * @param listener Listener manipulador dos eventos.
     */
    public void addTelaAbrirListener(ControleAbrirImagem.TelaAbrirListener listener) {
        seletor.addActionListener(listener);
        seletor.addPropertyChangeListener(listener);
        txtDiretorio.addKeyListener(listener);
    }

    public String getDiretorioImagem() {
        return diretorioImagem;
    }

    public void setDiretorioImagem(String diretorioImagem) {
        this.diretorioImagem = diretorioImagem;
    }

    /**
     * Exibe no campo o diretorio atual do seletor, se o campo ainda nao o
     * indica.
     */
    public void setDiretorio() {
        File atual = seletor.getCurrentDirectory();
        if (!atual.equals(new File(txtDiretorio.getText()))) {
            txtDiretorio.setText(atual.getAbsolutePath());
        }
    }

    /**
     * Leva o seletor ao diretorio digitado no campo, quando ele existe.
     */
    public void setTextoDiretorio() {
        File digitado = new File(txtDiretorio.getText());
        if (digitado.isDirectory()) {
            seletor.setCurrentDirectory(digitado);
        }
    }
}

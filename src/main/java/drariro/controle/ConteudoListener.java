/*
 * Callbacks for changes to the threshold, to contrast and brightness, or to an image.
 */
package drariro.controle;

import java.util.EventListener;

public interface ConteudoListener extends EventListener{
    
    public void mudouLimiar();
    public void mudouContrasteBrilho();
    public void mudouImagem(EventoConteudo evt);
}

package drariro.modelo.BO;

/**
 * Interface com as operações utilizadas nos processadores de raízes
 */

public interface InterfaceProcessadorRaiz {
	
	/**
	 * Takes no arguments and returns nothing, so implementations act on their own stored state.
	 */
	void isolarRaiz();

}

/*
 * Delegates with no arguments to AdHudKeyHandler.openConfig.
 */
package net.garlario.usefulinterfacefeatures.procedures;

import net.garlario.usefulinterfacefeatures.AdHudKeyHandler;

public class OpenAdHudConfigProcedure {
   public static void execute() {
      AdHudKeyHandler.openConfig();
   }
}

/*
 * Holds 187 mutable int words, slice0 through slice186, as separate package-private fields with no
 * methods, so code in this package reads and writes them by name. Each field starts at zero when
 * an instance is created.
 */
package com.google.crypto.bitslice;

/**
 * The shared words that BitsliceRound and BitslicePermutation rewrite in place.
 */
final class BitsliceState {
  /**
   * There is no array behind these fields, so there are no index checks and no loop over them;
   * clearing the state means assigning every field or creating a new instance.
   */
  int slice0, slice1, slice2, slice3, slice4, slice5, slice6, slice7;
  int slice8, slice9, slice10, slice11, slice12, slice13, slice14, slice15;
  int slice16, slice17, slice18, slice19, slice20, slice21, slice22, slice23;
  int slice24, slice25, slice26, slice27, slice28, slice29, slice30, slice31;
  int slice32, slice33, slice34, slice35, slice36, slice37, slice38, slice39;
  int slice40, slice41, slice42, slice43, slice44, slice45, slice46, slice47;
  int slice48, slice49, slice50, slice51, slice52, slice53, slice54, slice55;
  int slice56, slice57, slice58, slice59, slice60, slice61, slice62, slice63;
  int slice64, slice65, slice66, slice67, slice68, slice69, slice70, slice71;
  int slice72, slice73, slice74, slice75, slice76, slice77, slice78, slice79;
  int slice80, slice81, slice82, slice83, slice84, slice85, slice86, slice87;
  int slice88, slice89, slice90, slice91, slice92, slice93, slice94, slice95;
  int slice96, slice97, slice98, slice99, slice100, slice101, slice102, slice103;
  int slice104, slice105, slice106, slice107, slice108, slice109, slice110, slice111;
  int slice112, slice113, slice114, slice115, slice116, slice117, slice118, slice119;
  int slice120, slice121, slice122, slice123, slice124, slice125, slice126, slice127;
  int slice128, slice129, slice130, slice131, slice132, slice133, slice134, slice135;
  int slice136, slice137, slice138, slice139, slice140, slice141, slice142, slice143;
  int slice144, slice145, slice146, slice147, slice148, slice149, slice150, slice151;
  int slice152, slice153, slice154, slice155, slice156, slice157, slice158, slice159;
  int slice160, slice161, slice162, slice163, slice164, slice165, slice166, slice167;
  int slice168, slice169, slice170, slice171, slice172, slice173, slice174, slice175;
  int slice176, slice177, slice178, slice179, slice180, slice181, slice182, slice183;
  /**
   * The last three words end the set at slice186; the class has no locking, so threads sharing one
   * instance must order their access themselves.
   */
  int slice184, slice185, slice186;
}

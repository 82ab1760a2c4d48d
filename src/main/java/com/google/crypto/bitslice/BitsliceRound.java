/*
 * Applies one fixed, straight-line boolean circuit to the words of a shared BitsliceState, reading
 * its fields and overwriting them in place. BitsliceRound holds the state object it was given at
 * construction. Every permute call runs the same sequence of AND, AND-NOT, OR, XOR and NOT steps
 * on that state, with no branches or loops. Only bitwise operators appear, so each bit position
 * (lane) of the result comes from the same lane of the inputs and never from a neighbouring one.
 * Many fields act as scratch registers that are written, read and overwritten several times, so
 * statement order decides which value each read sees.
 */
package com.google.crypto.bitslice;

/**
 * Implements Permutation by mutating the shared state rather than any array. Any code holding the
 * same BitsliceState sees the new words once permute returns, and a second call starts from the
 * words the first call left behind.
 */
final class BitsliceRound implements Permutation {

  /**
   * Stored by reference, since the constructor assigns the argument directly. This round and
   * whoever created it therefore share one BitsliceState, and because the field is final a round
   * can never switch to another state object.
   */
  final BitsliceState state;

  BitsliceRound(BitsliceState state) {
    // No null check is made here; a null state is only noticed in permute, whose first field
    // access then throws NullPointerException.
    this.state = state;
  }

  // Runs one fixed boolean circuit over the shared bit-slice words; the byte arrays are not read or written here.
  @Override
  public void permute(byte[] input, byte[] output) {
    // The opening steps fold the entry values of slice1, slice3, slice5 and slice6 into slice0 and
    // slice4 and then into slice7, so they must run before the steps below overwrite those four
    // words. Example of the AND-NOT form on the next step: with slice0 = 1010 and slice2 = 0110 in
    // the low bits, slice0 & ~slice2 keeps only bits set in slice0 and clear in slice2, giving
    // 1000.
    state.slice0 = state.slice1 ^ state.slice0;
    state.slice0 = state.slice0 & ~state.slice2;
    state.slice0 = state.slice3 ^ state.slice0;
    state.slice4 = state.slice0 ^ state.slice4;
    state.slice4 = state.slice5 & ~state.slice4;
    state.slice4 = state.slice6 ^ state.slice4;
    // slice7 is updated from its own entry value and becomes the first long-lived intermediate. It
    // is read by many steps until it is rewritten as slice9 & ~slice7. The values built so far in
    // slice0 and slice4 matter only through slice7, because both are overwritten just below.
    state.slice7 = state.slice4 ^ state.slice7;
    // slice4 keeps slice7 & ~slice8 through a long stretch, where it is read four more times as an
    // input before being reused for slice40 ^ slice39.
    state.slice4 = state.slice7 & ~state.slice8;
    state.slice6 = state.slice9 & state.slice4;
    state.slice5 = state.slice9 & ~state.slice7;
    state.slice0 = state.slice9 & state.slice7;
    // slice3 = slice7 & slice8 lets the next step form slice8 & ~slice3, which reduces to slice8 &
    // ~slice7. For slice7 = 1100 and slice8 = 1010, slice3 is 1000 and slice1 becomes 0010. That
    // is the same value slice22 later receives from slice8 & ~slice7, since neither input changes
    // in between.
    state.slice3 = state.slice7 & state.slice8;
    state.slice1 = state.slice8 & ~state.slice3;
    // slice10 is updated from its entry value and read twice as an XOR input below. It is then
    // overwritten with a fresh value built from slice9, slice14 and slice8, so its entry value
    // survives only through slice15 and slice16.
    state.slice10 = state.slice3 ^ state.slice10;
    state.slice0 = state.slice3 ^ state.slice0;
    // slice11 captures slice12 & slice0 before slice0 is widened by OR with slice12 on the next
    // step. Swapping the two steps would make slice11 equal to slice12 alone.
    state.slice11 = state.slice12 & state.slice0;
    state.slice0 = state.slice0 | state.slice12;
    state.slice13 = state.slice9 & state.slice3;
    state.slice13 = state.slice7 ^ state.slice13;
    state.slice13 = state.slice13 | state.slice12;
    // slice14 and slice17 are first read with the values they held on entry and rewritten in
    // place. slice14 is then reused for slice7 | slice8, so its entry value reaches the rest of
    // the circuit only through slice15, slice16 and slice17.
    state.slice14 = state.slice3 ^ state.slice14;
    state.slice15 = state.slice12 & state.slice14;
    state.slice15 = state.slice10 ^ state.slice15;
    state.slice16 = state.slice14 | state.slice12;
    state.slice16 = state.slice10 ^ state.slice16;
    state.slice17 = state.slice7 ^ state.slice17;
    state.slice17 = state.slice12 & state.slice17;
    state.slice17 = state.slice14 ^ state.slice17;
    // slice18 acts here and in the following steps as a mask taken from its entry value: AND-NOT
    // with slice18 clears the bits where it is set, and OR with slice18 forces them on. slice18
    // itself does not change until slice17 is XORed into it much further down, so every such mask
    // before that point sees the entry value.
    state.slice17 = state.slice17 & ~state.slice18;
    state.slice14 = state.slice7 | state.slice8;
    state.slice10 = state.slice9 & ~state.slice14;
    state.slice10 = state.slice8 ^ state.slice10;
    state.slice10 = state.slice12 & state.slice10;
    // slice9 & slice14 is computed here and again a few steps later into slice19. The intermediate
    // XOR with slice1 replaces slice19, and neither slice9 nor slice14 changes between the two
    // computations.
    state.slice19 = state.slice9 & state.slice14;
    state.slice19 = state.slice1 ^ state.slice19;
    state.slice20 = state.slice12 | state.slice19;
    // This reads slice21 with its entry value, which is why it comes before slice21 is overwritten
    // with slice9 & ~slice14 a few steps later.
    state.slice20 = state.slice21 ^ state.slice20;
    state.slice10 = state.slice19 ^ state.slice10;
    state.slice10 = state.slice10 & ~state.slice18;
    state.slice19 = state.slice9 & state.slice14;
    // (slice7 | slice8) & ~slice8 reduces to slice7 & ~slice8, the same bits already kept in
    // slice4. With slice7 = 1100 and slice8 = 1010, slice14 goes from 1110 to 0100. The slice9 &
    // ~slice14 taken two steps later therefore differs from the one taken before this step.
    state.slice14 = state.slice14 & ~state.slice8;
    state.slice19 = state.slice14 ^ state.slice19;
    state.slice19 = state.slice12 | state.slice19;
    state.slice21 = state.slice9 & ~state.slice14;
    state.slice21 = state.slice4 ^ state.slice21;
    state.slice21 = state.slice21 & ~state.slice12;
    state.slice22 = state.slice8 & ~state.slice7;
    // slice23 is folded from its entry value and slice22, then read as a fixed input. It appears
    // twice in the form slice23 & ~slice12, which gives slice24 and slice20 the same starting bits
    // before each is changed differently.
    state.slice23 = state.slice22 ^ state.slice23;
    state.slice24 = state.slice23 & ~state.slice12;
    state.slice24 = state.slice5 ^ state.slice24;
    state.slice24 = state.slice18 | state.slice24;
    state.slice24 = state.slice20 ^ state.slice24;
    state.slice20 = state.slice23 & ~state.slice12;
    state.slice20 = state.slice7 ^ state.slice20;
    state.slice20 = state.slice18 | state.slice20;
    state.slice5 = state.slice9 & state.slice22;
    state.slice5 = state.slice14 ^ state.slice5;
    state.slice21 = state.slice5 ^ state.slice21;
    state.slice21 = state.slice18 | state.slice21;
    // slice14 is reused again, now as slice7 ^ slice8, and keeps this value for a long stretch.
    // slice9 & ~slice14 is taken from it three times (into slice13, slice19 and slice49), each
    // time recomputed because the earlier copy had already been overwritten in place. slice9 &
    // slice14 is taken twice, the second time into slice14 itself.
    state.slice14 = state.slice7 ^ state.slice8;
    state.slice6 = state.slice14 ^ state.slice6;
    state.slice13 = state.slice6 ^ state.slice13;
    state.slice17 = state.slice13 ^ state.slice17;
    state.slice13 = state.slice9 & ~state.slice14;
    state.slice13 = state.slice1 ^ state.slice13;
    state.slice19 = state.slice13 ^ state.slice19;
    state.slice21 = state.slice19 ^ state.slice21;
    state.slice19 = state.slice9 & ~state.slice14;
    state.slice19 = state.slice4 ^ state.slice19;
    state.slice19 = state.slice12 & state.slice19;
    state.slice19 = state.slice23 ^ state.slice19;
    state.slice19 = state.slice19 & ~state.slice18;
    state.slice19 = state.slice15 ^ state.slice19;
    // slice25 acts as a mask from its entry value here and in the AND with slice15 below. It is
    // not rewritten until much later, when slice179 is XORed into it.
    state.slice19 = state.slice25 & ~state.slice19;
    state.slice15 = state.slice9 & state.slice14;
    state.slice15 = state.slice4 ^ state.slice15;
    state.slice15 = state.slice15 & ~state.slice12;
    state.slice15 = state.slice3 ^ state.slice15;
    state.slice15 = state.slice15 & ~state.slice18;
    state.slice15 = state.slice16 ^ state.slice15;
    state.slice15 = state.slice15 & state.slice25;
    state.slice15 = state.slice21 ^ state.slice15;
    // This folds the whole preceding chain into slice26, a pattern that recurs throughout the
    // method. A run of scratch steps ends with sliceN = result ^ sliceN, updating a word in place,
    // and that word then serves as a fixed input for the next run. slice26 is read this way below
    // and is itself rewritten and complemented near the end.
    state.slice26 = state.slice15 ^ state.slice26;
    // slice27, slice29, slice31, slice34 and slice37 are each combined with slice26 using their
    // own entry values. These steps must therefore precede every later write to those words, such
    // as slice29 = slice35 & ~slice34 below.
    state.slice27 = state.slice27 & state.slice26;
    state.slice27 = state.slice28 ^ state.slice27;
    state.slice28 = state.slice26 & state.slice29;
    state.slice28 = state.slice30 ^ state.slice28;
    state.slice31 = state.slice26 & state.slice31;
    state.slice31 = state.slice32 ^ state.slice31;
    // slice33 is used with its entry value here and in three similar masks below. It changes only
    // near the end, when slice70 is XORed into it and the result is complemented.
    state.slice31 = state.slice33 & state.slice31;
    state.slice34 = state.slice26 | state.slice34;
    state.slice34 = state.slice29 ^ state.slice34;
    state.slice31 = state.slice34 ^ state.slice31;
    // slice31 is finished with an extra XOR against slice9, which still holds its entry value. It
    // then serves as a selector for many steps that follow and is not written again in this
    // method.
    state.slice31 = state.slice31 ^ state.slice9;
    // slice31 and slice35 are expanded into several two-input functions stored in separate words.
    // With slice31 = 1100 and slice35 = 1010, slice34 = 1000, slice29 = slice35 & ~slice34 = 0010,
    // slice32 = 0100, slice15 = 0110, slice21 = 1110 and slice16 = 0010. slice29 and slice16
    // therefore hold the same bits.
    state.slice34 = state.slice31 & state.slice35;
    state.slice29 = state.slice35 & ~state.slice34;
    state.slice32 = state.slice31 & ~state.slice35;
    state.slice30 = state.slice36 & state.slice31;
    state.slice15 = state.slice31 ^ state.slice35;
    state.slice21 = state.slice35 | state.slice31;
    state.slice16 = state.slice35 & ~state.slice31;
    state.slice37 = state.slice26 & ~state.slice37;
    state.slice37 = state.slice38 ^ state.slice37;
    state.slice37 = state.slice33 & ~state.slice37;
    state.slice37 = state.slice27 ^ state.slice37;
    // slice39 is rewritten from the slice37 chain and then combined with slice40 and slice41. The
    // next three steps leave slice37 = slice39 & ~slice40 & ~slice41, because (slice39 | slice40)
    // ^ slice40 clears exactly the slice40 bits. For example, slice39 = 1100, slice40 = 1010 and
    // slice41 = 0001 give 0100.
    state.slice39 = state.slice37 ^ state.slice39;
    state.slice37 = state.slice39 | state.slice40;
    state.slice37 = state.slice40 ^ state.slice37;
    state.slice37 = state.slice37 & ~state.slice41;
    // slice27 receives the complement of slice39 and is not read again in this method, so it
    // leaves the call holding ~slice39. NOT flips every bit of the word, so an all-zero slice39
    // would leave slice27 with all bits set.
    state.slice27 = ~state.slice39;
    state.slice38 = state.slice40 & ~state.slice39;
    state.slice38 = state.slice41 | state.slice38;
    state.slice4 = state.slice40 ^ state.slice39;
    state.slice23 = state.slice4 & state.slice41;
    state.slice13 = state.slice39 | state.slice40;
    // slice42 and slice48 start from their own entry values ANDed with slice26, like slice27
    // above. The AND keeps only the lanes where slice26 is set before the entry values of slice43
    // and slice49 are XORed in.
    state.slice42 = state.slice42 & state.slice26;
    state.slice42 = state.slice43 ^ state.slice42;
    state.slice42 = state.slice33 & ~state.slice42;
    state.slice44 = state.slice26 & ~state.slice44;
    state.slice44 = state.slice45 ^ state.slice44;
    state.slice42 = state.slice44 ^ state.slice42;
    state.slice46 = state.slice42 ^ state.slice46;
    // slice42 and slice44 receive the same value, slice46 & ~slice47, computed twice from
    // unchanged inputs.
    state.slice42 = state.slice46 & ~state.slice47;
    state.slice44 = state.slice46 & ~state.slice47;
    state.slice48 = state.slice48 & state.slice26;
    state.slice48 = state.slice49 ^ state.slice48;
    state.slice48 = state.slice33 & ~state.slice48;
    // slice28 is read here while it still holds slice30 ^ (slice26 & slice29) from the earlier
    // steps. A few steps later slice28 is overwritten with the complement of slice50, so this read
    // has to come first.
    state.slice48 = state.slice28 ^ state.slice48;
    state.slice50 = state.slice48 ^ state.slice50;
    state.slice48 = state.slice51 & ~state.slice50;
    state.slice28 = ~state.slice50;
    // slice9 & ~slice14 appears here for the third time with the same inputs. The result is built
    // up into slice19 and then XORed into slice2, which steers the long run that follows.
    state.slice49 = state.slice9 & ~state.slice14;
    state.slice49 = state.slice8 ^ state.slice49;
    state.slice49 = state.slice49 | state.slice12;
    state.slice49 = state.slice5 ^ state.slice49;
    state.slice10 = state.slice49 ^ state.slice10;
    state.slice19 = state.slice10 ^ state.slice19;
    // slice2 becomes a selector for the following steps. They combine it with entry values of
    // words between slice52 and slice85, in forms such as slice52 & ~slice2 or slice2 | slice63,
    // each followed by an XOR with another word. Those words are read before being reused; for
    // example, slice53 is read into slice52 one step before slice53 itself is replaced.
    state.slice2 = state.slice19 ^ state.slice2;
    state.slice52 = state.slice52 & ~state.slice2;
    state.slice52 = state.slice53 ^ state.slice52;
    state.slice53 = state.slice2 | state.slice54;
    state.slice53 = state.slice55 ^ state.slice53;
    // slice56 and slice58 act as masks throughout this run using their entry values. Neither is
    // rewritten until the end, where slice58 receives slice139 and is complemented and slice56 has
    // slice7 XORed into it.
    state.slice53 = state.slice56 & ~state.slice53;
    state.slice53 = state.slice57 ^ state.slice53;
    state.slice53 = state.slice53 | state.slice58;
    state.slice59 = state.slice59 & ~state.slice2;
    state.slice59 = state.slice60 ^ state.slice59;
    state.slice59 = state.slice56 & ~state.slice59;
    state.slice61 = state.slice2 & ~state.slice61;
    state.slice61 = state.slice62 ^ state.slice61;
    state.slice60 = state.slice54 & ~state.slice2;
    state.slice60 = state.slice62 ^ state.slice60;
    state.slice63 = state.slice2 | state.slice63;
    state.slice63 = state.slice64 ^ state.slice63;
    state.slice63 = state.slice56 & ~state.slice63;
    state.slice63 = state.slice61 ^ state.slice63;
    state.slice65 = state.slice2 | state.slice65;
    state.slice65 = state.slice66 ^ state.slice65;
    state.slice65 = state.slice65 & state.slice56;
    state.slice65 = state.slice60 ^ state.slice65;
    state.slice65 = state.slice65 | state.slice58;
    state.slice65 = state.slice63 ^ state.slice65;
    // slice67 is updated from the chain above and then paired with the slice31/slice35 family
    // built earlier. Those words must already hold their expanded values, so this block cannot
    // move above that expansion.
    state.slice67 = state.slice65 ^ state.slice67;
    // slice67 & ~slice31 is taken twice, into slice65 and into slice63, because slice65 is changed
    // on the very next step. slice63 then becomes slice31 ^ (slice67 & ~slice31), which equals
    // slice31 | slice67. With slice31 = 1100 and slice67 = 1010 it is 1100 ^ 0010 = 1110.
    state.slice65 = state.slice67 & ~state.slice31;
    state.slice65 = state.slice16 ^ state.slice65;
    state.slice65 = state.slice36 & state.slice65;
    state.slice63 = state.slice67 & ~state.slice31;
    state.slice63 = state.slice31 ^ state.slice63;
    state.slice65 = state.slice63 ^ state.slice65;
    // slice34 (slice31 & slice35) is read here and in three more places. It is overwritten only
    // after those reads, by slice67 & slice34 followed by XOR with slice35. Moving that rewrite
    // earlier would change every step that reads slice34 in between.
    state.slice60 = state.slice67 & state.slice34;
    state.slice60 = state.slice15 ^ state.slice60;
    state.slice30 = state.slice60 ^ state.slice30;
    state.slice66 = state.slice67 & ~state.slice34;
    state.slice61 = state.slice66 & ~state.slice36;
    state.slice61 = state.slice60 ^ state.slice61;
    state.slice66 = state.slice36 | state.slice66;
    state.slice66 = state.slice63 ^ state.slice66;
    state.slice63 = state.slice67 & ~state.slice21;
    state.slice63 = state.slice21 ^ state.slice63;
    state.slice63 = state.slice63 | state.slice36;
    state.slice60 = state.slice67 & state.slice21;
    state.slice60 = state.slice32 ^ state.slice60;
    state.slice64 = state.slice67 & state.slice31;
    state.slice64 = state.slice15 ^ state.slice64;
    // slice15 is reused here after its value slice31 ^ slice35 was last read, and it later holds
    // slice67 & slice34. slice62 rebuilds slice67 & ~slice35 separately because slice15 is changed
    // by the XOR with slice35 immediately.
    state.slice15 = state.slice67 & ~state.slice35;
    state.slice15 = state.slice35 ^ state.slice15;
    state.slice62 = state.slice67 & ~state.slice35;
    state.slice62 = state.slice62 & ~state.slice36;
    state.slice62 = state.slice15 ^ state.slice62;
    state.slice15 = state.slice67 & state.slice34;
    state.slice57 = state.slice67 & state.slice16;
    state.slice57 = state.slice35 ^ state.slice57;
    state.slice55 = state.slice67 & ~state.slice34;
    state.slice55 = state.slice16 ^ state.slice55;
    state.slice19 = state.slice67 & state.slice32;
    state.slice10 = state.slice67 & state.slice35;
    state.slice10 = state.slice32 ^ state.slice10;
    state.slice10 = state.slice10 & ~state.slice36;
    state.slice10 = state.slice64 ^ state.slice10;
    state.slice64 = state.slice31 ^ state.slice67;
    state.slice64 = state.slice64 ^ state.slice36;
    // slice29 still holds slice35 & ~slice31 from the expansion above and is updated in place with
    // slice67 before the AND-NOT with slice36. slice36 is only read in this method and never
    // written, so every mask with it sees the entry value.
    state.slice29 = state.slice29 ^ state.slice67;
    state.slice29 = state.slice36 & ~state.slice29;
    state.slice29 = state.slice15 ^ state.slice29;
    state.slice21 = state.slice67 & ~state.slice21;
    state.slice21 = state.slice36 | state.slice21;
    state.slice21 = state.slice57 ^ state.slice21;
    state.slice34 = state.slice67 & state.slice34;
    state.slice34 = state.slice35 ^ state.slice34;
    state.slice34 = state.slice36 & state.slice34;
    state.slice34 = state.slice15 ^ state.slice34;
    // slice54 was read with its entry value at two earlier steps and is only now updated with
    // slice2. The result is folded into slice59, and slice54 is then reused as scratch until it
    // ends as the complement of the updated slice8.
    state.slice54 = state.slice54 ^ state.slice2;
    state.slice59 = state.slice54 ^ state.slice59;
    state.slice54 = state.slice2 | state.slice68;
    state.slice54 = state.slice69 ^ state.slice54;
    state.slice70 = state.slice54 ^ state.slice70;
    state.slice70 = state.slice70 & ~state.slice58;
    state.slice54 = state.slice71 & ~state.slice2;
    state.slice54 = state.slice72 ^ state.slice54;
    // slice8 is updated from its entry value, which the opening steps read as a mask. From here it
    // acts as a mask in the later block built on slice25. It keeps this value until it is reused
    // as scratch near the end, in the step that reads it as a mask for the last time.
    state.slice8 = state.slice54 ^ state.slice8;
    state.slice54 = ~state.slice8;
    state.slice69 = state.slice73 & state.slice2;
    state.slice69 = state.slice74 ^ state.slice69;
    state.slice75 = state.slice69 ^ state.slice75;
    // slice75 is expanded with slice51 into several words. With slice75 = 1100 and slice51 = 1010,
    // slice69 = 0100, slice57 = 0010, slice32 = 1000, slice49 = slice51 & ~slice32 = 0010, slice5
    // = 0110, slice1 = 1110 and slice6 = slice1 & ~slice51 = 0100. So slice49 matches slice57 and
    // slice6 matches slice69, and slice32 gives up the slice31 & ~slice35 value it held before.
    state.slice69 = state.slice75 & ~state.slice51;
    state.slice57 = state.slice51 & ~state.slice75;
    state.slice32 = state.slice75 & state.slice51;
    state.slice49 = state.slice51 & ~state.slice32;
    state.slice5 = state.slice75 ^ state.slice51;
    state.slice45 = state.slice5 & state.slice50;
    state.slice43 = ~state.slice75;
    state.slice1 = state.slice75 | state.slice51;
    state.slice6 = state.slice1 & ~state.slice51;
    state.slice76 = state.slice2 | state.slice76;
    state.slice76 = state.slice77 ^ state.slice76;
    state.slice76 = state.slice76 & state.slice56;
    state.slice71 = state.slice2 & ~state.slice71;
    state.slice71 = state.slice72 ^ state.slice71;
    state.slice78 = state.slice71 ^ state.slice78;
    state.slice71 = state.slice78 & state.slice47;
    // slice72 was read into slice71 with its entry value two steps earlier and is only then
    // replaced by slice78 & ~slice46. The order of these steps fixes which slice72 each one sees.
    state.slice72 = state.slice78 & ~state.slice46;
    state.slice79 = state.slice2 | state.slice79;
    state.slice79 = state.slice80 ^ state.slice79;
    state.slice81 = state.slice79 ^ state.slice81;
    state.slice70 = state.slice81 ^ state.slice70;
    // slice70 carries bits from slice54, masked by ~slice58, from a few steps back. XORing slice81
    // into it and then into slice82 makes slice82 depend on both runs.
    state.slice82 = state.slice70 ^ state.slice82;
    state.slice83 = state.slice83 & state.slice2;
    state.slice83 = state.slice68 ^ state.slice83;
    state.slice83 = state.slice56 & ~state.slice83;
    state.slice83 = state.slice52 ^ state.slice83;
    state.slice83 = state.slice83 & ~state.slice58;
    state.slice83 = state.slice59 ^ state.slice83;
    state.slice84 = state.slice83 ^ state.slice84;
    // slice83 is reused as slice84 & slice39 right after its chain is folded into slice84. It is
    // read again only in the block built on slice145.
    state.slice83 = state.slice84 & state.slice39;
    state.slice80 = state.slice80 & ~state.slice2;
    state.slice80 = state.slice85 ^ state.slice80;
    state.slice76 = state.slice80 ^ state.slice76;
    state.slice53 = state.slice76 ^ state.slice53;
    // slice53 combines the chain driven by slice2 with slice7, which still holds the value set in
    // the opening steps. The steps just below split slice53 against slice41 into OR and AND forms
    // and also take its complement.
    state.slice53 = state.slice53 ^ state.slice7;
    state.slice76 = state.slice53 | state.slice41;
    state.slice80 = state.slice53 & state.slice41;
    state.slice85 = ~state.slice53;
    state.slice73 = state.slice2 | state.slice73;
    state.slice73 = state.slice74 ^ state.slice73;
    state.slice86 = state.slice73 ^ state.slice86;
    state.slice73 = ~state.slice86;
    state.slice14 = state.slice9 & state.slice14;
    state.slice14 = state.slice22 ^ state.slice14;
    state.slice14 = state.slice12 & state.slice14;
    // slice7 is overwritten here for the first time since the opening steps, after its last read
    // as a fixed input. slice9 on this step still holds its entry value and is itself rewritten a
    // few dozen steps below.
    state.slice7 = state.slice9 & ~state.slice7;
    state.slice7 = state.slice3 ^ state.slice7;
    state.slice14 = state.slice7 ^ state.slice14;
    state.slice14 = state.slice18 | state.slice14;
    state.slice11 = state.slice7 ^ state.slice11;
    state.slice14 = state.slice11 ^ state.slice14;
    state.slice14 = state.slice25 & ~state.slice14;
    state.slice14 = state.slice17 ^ state.slice14;
    // slice87 is updated and expanded with slice88, slice89 and slice90. slice17 = slice88 &
    // ~slice87, and slice3 = slice88 & ~slice17 then reduces to slice87 & slice88. With slice87 =
    // 1100 and slice88 = 1010, slice17 = 0010 and slice3 = 1000.
    state.slice87 = state.slice14 ^ state.slice87;
    state.slice14 = state.slice87 | state.slice88;
    state.slice17 = state.slice89 | state.slice14;
    state.slice17 = state.slice87 ^ state.slice17;
    state.slice11 = state.slice14 & state.slice90;
    state.slice14 = state.slice90 & ~state.slice14;
    state.slice14 = state.slice17 ^ state.slice14;
    state.slice17 = state.slice88 & ~state.slice87;
    state.slice3 = state.slice88 & ~state.slice17;
    state.slice91 = state.slice17 ^ state.slice91;
    state.slice91 = state.slice91 & ~state.slice90;
    state.slice91 = state.slice92 ^ state.slice91;
    state.slice93 = state.slice17 ^ state.slice93;
    // slice9 and slice12 are reused as scratch from here on, since both entry values have had
    // their last reads above. slice9 now holds slice87 & ~slice88, so slice3 = slice88 | slice9 a
    // few steps later reduces to slice87 | slice88.
    state.slice9 = state.slice87 & ~state.slice88;
    state.slice12 = state.slice90 & ~state.slice9;
    state.slice12 = state.slice93 ^ state.slice12;
    state.slice94 = state.slice12 ^ state.slice94;
    state.slice95 = state.slice9 ^ state.slice95;
    state.slice95 = state.slice90 & ~state.slice95;
    state.slice95 = state.slice3 ^ state.slice95;
    state.slice95 = state.slice96 & ~state.slice95;
    state.slice3 = state.slice88 | state.slice9;
    // slice12 is set to slice87 ^ slice88 here and keeps that value through the rest of this
    // block. slice9 is later set to slice12 ^ slice89, i.e. slice87 ^ slice88 ^ slice89, only
    // after its earlier value has been read in the slice17 chain.
    state.slice12 = state.slice87 ^ state.slice88;
    state.slice93 = state.slice12 & ~state.slice89;
    state.slice93 = state.slice12 ^ state.slice93;
    state.slice93 = state.slice93 & state.slice90;
    state.slice93 = state.slice92 ^ state.slice93;
    state.slice93 = state.slice96 & ~state.slice93;
    state.slice93 = state.slice14 ^ state.slice93;
    state.slice93 = state.slice97 | state.slice93;
    state.slice98 = state.slice12 ^ state.slice98;
    state.slice14 = state.slice98 & ~state.slice90;
    state.slice14 = state.slice98 ^ state.slice14;
    state.slice92 = state.slice98 & state.slice90;
    state.slice98 = state.slice90 & ~state.slice98;
    state.slice98 = state.slice17 ^ state.slice98;
    state.slice17 = state.slice89 | state.slice12;
    state.slice17 = state.slice9 ^ state.slice17;
    state.slice17 = state.slice90 & ~state.slice17;
    state.slice9 = state.slice12 ^ state.slice89;
    state.slice11 = state.slice9 ^ state.slice11;
    state.slice95 = state.slice11 ^ state.slice95;
    state.slice93 = state.slice95 ^ state.slice93;
    // slice99 is updated here and is not written again in this method. It is read as a selector by
    // the steps that follow and again in the slice145 block.
    state.slice99 = state.slice93 ^ state.slice99;
    state.slice93 = state.slice84 & ~state.slice99;
    state.slice11 = state.slice99 & state.slice1;
    state.slice9 = state.slice99 & state.slice69;
    state.slice9 = state.slice6 ^ state.slice9;
    state.slice22 = state.slice99 & state.slice75;
    state.slice22 = state.slice5 ^ state.slice22;
    state.slice22 = state.slice22 & state.slice50;
    state.slice74 = state.slice99 ^ state.slice84;
    state.slice59 = state.slice99 & state.slice51;
    state.slice59 = state.slice75 ^ state.slice59;
    state.slice52 = state.slice59 & ~state.slice50;
    state.slice68 = state.slice99 & ~state.slice75;
    state.slice68 = state.slice69 ^ state.slice68;
    state.slice68 = state.slice68 & ~state.slice50;
    state.slice6 = state.slice99 & ~state.slice6;
    state.slice6 = state.slice57 ^ state.slice6;
    state.slice6 = state.slice6 & ~state.slice50;
    state.slice69 = state.slice99 & ~state.slice32;
    state.slice69 = state.slice1 ^ state.slice69;
    state.slice70 = state.slice99 & state.slice51;
    state.slice52 = state.slice70 ^ state.slice52;
    state.slice70 = state.slice99 & ~state.slice49;
    state.slice70 = state.slice5 ^ state.slice70;
    state.slice81 = state.slice50 | state.slice70;
    state.slice79 = state.slice99 & ~state.slice75;
    state.slice79 = state.slice51 ^ state.slice79;
    // slice77 and slice79 receive the same value, slice50 | slice79. Afterwards slice77 is XORed
    // with slice11 and slice79 with slice59, so the copy lets the two diverge.
    state.slice77 = state.slice50 | state.slice79;
    state.slice79 = state.slice50 | state.slice79;
    state.slice57 = state.slice99 & state.slice57;
    state.slice57 = state.slice50 | state.slice57;
    // With slice99 = 1100 and slice84 = 1010, slice100 = slice99 & slice84 = 1000, slice101 =
    // slice84 & ~slice100 = 0010 (equal to slice84 & ~slice99), slice104 = slice99 | slice84 =
    // 1110, and slice105 = slice104 & ~slice84 = 0100. That last value matches slice106 = slice99
    // & ~slice84.
    state.slice100 = state.slice99 & state.slice84;
    state.slice101 = state.slice84 & ~state.slice100;
    state.slice102 = state.slice103 & state.slice100;
    state.slice104 = state.slice99 | state.slice84;
    state.slice105 = state.slice104 & ~state.slice84;
    state.slice106 = state.slice99 & ~state.slice84;
    // slice107 and slice108 both get slice103 & slice106 and are later updated independently in
    // the slice145 block.
    state.slice107 = state.slice103 & state.slice106;
    state.slice108 = state.slice103 & state.slice106;
    state.slice109 = state.slice99 & ~state.slice49;
    state.slice109 = state.slice1 ^ state.slice109;
    state.slice57 = state.slice109 ^ state.slice57;
    state.slice81 = state.slice109 ^ state.slice81;
    state.slice109 = state.slice99 & ~state.slice1;
    state.slice109 = state.slice1 ^ state.slice109;
    state.slice109 = state.slice50 | state.slice109;
    state.slice109 = state.slice11 ^ state.slice109;
    state.slice11 = state.slice99 & ~state.slice49;
    state.slice110 = state.slice50 | state.slice11;
    state.slice110 = state.slice70 ^ state.slice110;
    state.slice77 = state.slice11 ^ state.slice77;
    state.slice11 = state.slice99 & ~state.slice5;
    state.slice70 = state.slice11 & ~state.slice50;
    state.slice70 = state.slice69 ^ state.slice70;
    state.slice45 = state.slice11 ^ state.slice45;
    state.slice11 = state.slice99 & ~state.slice51;
    state.slice11 = state.slice51 ^ state.slice11;
    state.slice11 = state.slice11 & ~state.slice50;
    state.slice11 = state.slice59 ^ state.slice11;
    state.slice59 = state.slice99 & ~state.slice75;
    state.slice59 = state.slice5 ^ state.slice59;
    state.slice79 = state.slice59 ^ state.slice79;
    // slice50 is overwritten only here, after the many steps above that mask with its earlier
    // value, such as those building slice22, slice52, slice68, slice57, slice109 and slice11.
    // Moving this step up would change all of them.
    state.slice50 = state.slice59 & ~state.slice50;
    state.slice50 = state.slice9 ^ state.slice50;
    state.slice6 = state.slice59 ^ state.slice6;
    state.slice1 = state.slice99 & state.slice1;
    state.slice1 = state.slice32 ^ state.slice1;
    state.slice48 = state.slice1 ^ state.slice48;
    // slice1 is reused as slice87 & ~slice89. Its earlier value, which started as slice75 |
    // slice51, had its last read at the step that folds it into slice48.
    state.slice1 = state.slice87 & ~state.slice89;
    state.slice32 = state.slice1 & state.slice90;
    state.slice32 = state.slice96 & state.slice32;
    state.slice32 = state.slice14 ^ state.slice32;
    state.slice32 = state.slice97 | state.slice32;
    state.slice14 = state.slice87 & state.slice88;
    state.slice111 = state.slice14 ^ state.slice111;
    state.slice111 = state.slice111 & state.slice90;
    state.slice14 = state.slice87 & ~state.slice89;
    state.slice14 = state.slice12 ^ state.slice14;
    state.slice17 = state.slice14 ^ state.slice17;
    state.slice17 = state.slice96 & ~state.slice17;
    state.slice17 = state.slice98 ^ state.slice17;
    state.slice17 = state.slice97 & state.slice17;
    state.slice17 = state.slice95 ^ state.slice17;
    // slice18 is updated here, so every later use sees the new value. The steps below expand it
    // with slice41: with slice41 = 1100 and slice18 = 1010, slice17 = 0110, slice95 = 1000,
    // slice98 = 0100 and slice12 = 0010. slice59 = slice18 & ~slice12 = 1000, the same as slice95,
    // and slice69 = 1110.
    state.slice18 = state.slice17 ^ state.slice18;
    state.slice17 = state.slice41 ^ state.slice18;
    state.slice95 = state.slice41 & state.slice18;
    state.slice98 = state.slice41 & ~state.slice18;
    state.slice14 = state.slice18 | state.slice98;
    state.slice14 = state.slice14 & ~state.slice53;
    state.slice12 = state.slice18 & ~state.slice41;
    state.slice59 = state.slice18 & ~state.slice12;
    state.slice9 = state.slice59 & ~state.slice53;
    state.slice5 = state.slice53 | state.slice59;
    state.slice69 = state.slice41 | state.slice18;
    state.slice112 = ~state.slice18;
    state.slice113 = state.slice89 | state.slice87;
    state.slice113 = state.slice3 ^ state.slice113;
    state.slice3 = state.slice90 | state.slice113;
    state.slice3 = state.slice1 ^ state.slice3;
    state.slice3 = state.slice96 & state.slice3;
    state.slice3 = state.slice91 ^ state.slice3;
    state.slice32 = state.slice3 ^ state.slice32;
    // slice114 is updated and slice32 then holds its complement. In the slice145 block, slice114
    // is used both as an OR mask and as an AND-NOT mask.
    state.slice114 = state.slice32 ^ state.slice114;
    state.slice32 = ~state.slice114;
    state.slice111 = state.slice113 ^ state.slice111;
    state.slice111 = state.slice96 & state.slice111;
    state.slice92 = state.slice113 ^ state.slice92;
    state.slice111 = state.slice92 ^ state.slice111;
    state.slice111 = state.slice111 & ~state.slice97;
    state.slice111 = state.slice94 ^ state.slice111;
    // slice115 is updated and expanded with slice82: slice92 = slice115 ^ slice82, slice113 =
    // slice115 & ~slice82, and slice1 = slice82 & slice115. slice3 = slice113 | slice82 equals
    // slice115 | slice82. The earlier values of slice113 and slice92 are read just above, before
    // they are replaced.
    state.slice115 = state.slice111 ^ state.slice115;
    state.slice111 = state.slice82 & ~state.slice115;
    state.slice94 = state.slice111 & ~state.slice47;
    state.slice92 = state.slice115 ^ state.slice82;
    state.slice113 = state.slice115 & ~state.slice82;
    state.slice3 = state.slice113 | state.slice82;
    state.slice91 = ~state.slice115;
    state.slice1 = state.slice82 & state.slice115;
    state.slice0 = state.slice7 ^ state.slice0;
    state.slice20 = state.slice0 ^ state.slice20;
    state.slice20 = state.slice25 & state.slice20;
    state.slice20 = state.slice24 ^ state.slice20;
    // slice116 is updated and then combined with further words such as slice117, slice119,
    // slice125 and slice126 in their entry values. slice121 and slice123 act as masks in many of
    // these steps and are not rewritten until near the end.
    state.slice116 = state.slice20 ^ state.slice116;
    state.slice20 = state.slice116 & ~state.slice117;
    state.slice20 = state.slice118 ^ state.slice20;
    state.slice24 = state.slice116 & ~state.slice119;
    state.slice24 = state.slice120 ^ state.slice24;
    state.slice24 = state.slice24 & ~state.slice121;
    state.slice24 = state.slice122 ^ state.slice24;
    state.slice0 = state.slice116 & ~state.slice119;
    // slice119 ^ (slice116 & ~slice119) equals slice116 | slice119. With slice116 = 1100 and
    // slice119 = 1010 the result is 0100 ^ 1010 = 1110.
    state.slice0 = state.slice119 ^ state.slice0;
    state.slice0 = state.slice123 | state.slice0;
    state.slice7 = state.slice116 & state.slice118;
    state.slice7 = state.slice119 ^ state.slice7;
    state.slice124 = state.slice116 & state.slice125;
    state.slice124 = state.slice126 ^ state.slice124;
    state.slice127 = state.slice124 ^ state.slice127;
    state.slice124 = state.slice116 & ~state.slice118;
    state.slice124 = state.slice120 ^ state.slice124;
    state.slice128 = state.slice116 & state.slice125;
    state.slice0 = state.slice128 ^ state.slice0;
    state.slice0 = state.slice129 & state.slice0;
    state.slice128 = state.slice116 & ~state.slice130;
    state.slice128 = state.slice121 | state.slice128;
    state.slice128 = state.slice7 ^ state.slice128;
    state.slice7 = state.slice116 & ~state.slice117;
    state.slice7 = state.slice126 ^ state.slice7;
    state.slice131 = state.slice116 & state.slice125;
    state.slice131 = state.slice117 ^ state.slice131;
    state.slice131 = state.slice123 | state.slice131;
    state.slice132 = state.slice116 & ~state.slice132;
    state.slice132 = state.slice133 ^ state.slice132;
    // slice134 is updated and then expanded with slice39, slice40 and slice41, which hold their
    // values from earlier blocks. slice40 is read throughout this run and rewritten only after its
    // last read, so the order matters.
    state.slice134 = state.slice132 ^ state.slice134;
    state.slice132 = state.slice134 & state.slice40;
    state.slice132 = state.slice132 & ~state.slice39;
    // (slice134 & slice40 & ~slice39) ^ slice40 equals slice40 & ~(slice134 & ~slice39). With
    // slice134 = 1100, slice40 = 1010 and slice39 = 0110, the masked value is 1000, and 1000 ^
    // 1010 gives 0010.
    state.slice132 = state.slice40 ^ state.slice132;
    state.slice23 = state.slice132 ^ state.slice23;
    state.slice133 = state.slice40 & ~state.slice134;
    state.slice133 = state.slice133 & ~state.slice39;
    state.slice133 = state.slice40 ^ state.slice133;
    state.slice135 = state.slice134 & ~state.slice40;
    state.slice136 = state.slice135 & ~state.slice39;
    state.slice136 = state.slice135 ^ state.slice136;
    state.slice37 = state.slice136 ^ state.slice37;
    state.slice136 = state.slice39 | state.slice135;
    state.slice136 = state.slice40 ^ state.slice136;
    state.slice135 = state.slice39 | state.slice135;
    state.slice137 = state.slice134 | state.slice40;
    state.slice137 = state.slice137 ^ state.slice39;
    state.slice137 = state.slice137 & state.slice41;
    state.slice138 = state.slice134 & ~state.slice39;
    state.slice138 = state.slice40 ^ state.slice138;
    state.slice139 = state.slice41 | state.slice138;
    state.slice139 = state.slice132 ^ state.slice139;
    state.slice132 = state.slice138 & ~state.slice41;
    state.slice132 = state.slice40 ^ state.slice132;
    state.slice137 = state.slice138 ^ state.slice137;
    state.slice138 = ~state.slice134;
    state.slice140 = state.slice134 ^ state.slice40;
    state.slice13 = state.slice140 ^ state.slice13;
    state.slice141 = state.slice41 | state.slice13;
    state.slice141 = state.slice135 ^ state.slice141;
    state.slice13 = state.slice13 & ~state.slice41;
    state.slice135 = state.slice39 | state.slice140;
    state.slice135 = state.slice134 ^ state.slice135;
    state.slice142 = state.slice41 | state.slice135;
    state.slice142 = state.slice40 ^ state.slice142;
    state.slice135 = state.slice41 | state.slice135;
    state.slice135 = state.slice136 ^ state.slice135;
    state.slice136 = state.slice39 | state.slice140;
    state.slice136 = state.slice40 ^ state.slice136;
    // slice40 is reused here and ends as slice136 & slice41, since slice136 ^ (slice136 &
    // ~slice41) keeps only the slice41 lanes. All reads of its former value are above, and this
    // replaced slice40 is the one later combined with slice180.
    state.slice40 = state.slice136 & ~state.slice41;
    state.slice40 = state.slice136 ^ state.slice40;
    state.slice136 = state.slice140 ^ state.slice39;
    state.slice38 = state.slice136 ^ state.slice38;
    state.slice136 = state.slice140 & ~state.slice39;
    state.slice136 = state.slice134 ^ state.slice136;
    state.slice13 = state.slice136 ^ state.slice13;
    state.slice140 = state.slice140 & state.slice41;
    state.slice140 = state.slice4 ^ state.slice140;
    state.slice134 = state.slice134 & ~state.slice41;
    state.slice134 = state.slice133 ^ state.slice134;
    state.slice143 = state.slice116 & ~state.slice143;
    state.slice143 = state.slice144 ^ state.slice143;
    // slice145 is updated here and drives the longest run of steps, together with slice84,
    // slice39, slice86, slice103, slice104 to slice106, slice147 and slice114. slice145 is read as
    // an input until it is reused as scratch near the end of the run.
    state.slice145 = state.slice143 ^ state.slice145;
    state.slice143 = state.slice103 & state.slice145;
    state.slice143 = state.slice74 ^ state.slice143;
    state.slice144 = state.slice84 & state.slice145;
    state.slice105 = state.slice145 | state.slice105;
    state.slice105 = state.slice93 ^ state.slice105;
    state.slice133 = state.slice145 & ~state.slice39;
    state.slice4 = state.slice133 ^ state.slice84;
    state.slice136 = state.slice84 & state.slice133;
    state.slice136 = state.slice133 ^ state.slice136;
    state.slice136 = state.slice136 & state.slice86;
    state.slice133 = state.slice104 & ~state.slice145;
    state.slice133 = state.slice106 ^ state.slice133;
    state.slice146 = state.slice145 | state.slice101;
    state.slice146 = state.slice147 & ~state.slice146;
    state.slice100 = state.slice100 ^ state.slice145;
    state.slice102 = state.slice100 ^ state.slice102;
    state.slice102 = state.slice147 & ~state.slice102;
    state.slice102 = state.slice143 ^ state.slice102;
    state.slice143 = state.slice145 | state.slice104;
    state.slice143 = state.slice104 ^ state.slice143;
    state.slice107 = state.slice143 ^ state.slice107;
    state.slice107 = state.slice147 & state.slice107;
    state.slice100 = state.slice145 | state.slice39;
    state.slice148 = state.slice84 & ~state.slice100;
    state.slice148 = state.slice100 ^ state.slice148;
    state.slice148 = state.slice86 | state.slice148;
    state.slice136 = state.slice100 ^ state.slice136;
    state.slice149 = state.slice84 & state.slice100;
    state.slice150 = state.slice86 | state.slice100;
    state.slice151 = state.slice84 & state.slice100;
    state.slice151 = state.slice39 ^ state.slice151;
    state.slice148 = state.slice151 ^ state.slice148;
    state.slice148 = state.slice148 & ~state.slice114;
    state.slice100 = state.slice100 & ~state.slice39;
    state.slice151 = state.slice93 & ~state.slice145;
    state.slice151 = state.slice74 ^ state.slice151;
    state.slice152 = state.slice103 & ~state.slice151;
    state.slice153 = state.slice103 & state.slice151;
    // slice154 receives the complement of slice145 and is not read again in this method.
    state.slice154 = ~state.slice145;
    state.slice155 = state.slice145 | state.slice104;
    state.slice155 = state.slice101 ^ state.slice155;
    state.slice155 = state.slice103 & state.slice155;
    state.slice155 = state.slice105 ^ state.slice155;
    state.slice105 = state.slice145 | state.slice84;
    state.slice105 = state.slice104 ^ state.slice105;
    state.slice156 = state.slice103 & ~state.slice105;
    state.slice157 = state.slice39 & ~state.slice145;
    state.slice158 = state.slice84 & state.slice157;
    state.slice158 = state.slice158 & ~state.slice86;
    state.slice159 = state.slice86 | state.slice157;
    state.slice159 = state.slice4 ^ state.slice159;
    state.slice4 = state.slice84 & state.slice157;
    state.slice157 = state.slice157 & state.slice86;
    state.slice160 = state.slice106 & ~state.slice145;
    state.slice160 = state.slice147 & ~state.slice160;
    state.slice161 = state.slice145 ^ state.slice39;
    state.slice162 = state.slice161 & ~state.slice86;
    state.slice163 = state.slice84 & ~state.slice161;
    state.slice163 = state.slice39 ^ state.slice163;
    state.slice157 = state.slice163 ^ state.slice157;
    state.slice157 = state.slice114 | state.slice157;
    state.slice157 = state.slice136 ^ state.slice157;
    state.slice4 = state.slice161 ^ state.slice4;
    state.slice162 = state.slice4 ^ state.slice162;
    state.slice162 = state.slice162 & ~state.slice114;
    state.slice4 = state.slice104 & ~state.slice145;
    state.slice4 = state.slice74 ^ state.slice4;
    state.slice4 = state.slice103 & state.slice4;
    state.slice4 = state.slice151 ^ state.slice4;
    state.slice146 = state.slice4 ^ state.slice146;
    state.slice146 = state.slice75 | state.slice146;
    state.slice74 = state.slice74 & ~state.slice145;
    state.slice153 = state.slice74 ^ state.slice153;
    state.slice101 = state.slice145 | state.slice101;
    state.slice101 = state.slice84 ^ state.slice101;
    state.slice4 = state.slice101 | state.slice103;
    state.slice4 = state.slice151 ^ state.slice4;
    state.slice160 = state.slice4 ^ state.slice160;
    state.slice146 = state.slice160 ^ state.slice146;
    state.slice164 = state.slice146 ^ state.slice164;
    state.slice152 = state.slice101 ^ state.slice152;
    state.slice104 = state.slice104 & ~state.slice145;
    state.slice104 = state.slice84 ^ state.slice104;
    state.slice156 = state.slice104 ^ state.slice156;
    state.slice104 = state.slice104 & ~state.slice103;
    state.slice104 = state.slice105 ^ state.slice104;
    state.slice107 = state.slice104 ^ state.slice107;
    state.slice107 = state.slice75 | state.slice107;
    state.slice104 = state.slice145 & state.slice39;
    state.slice105 = state.slice86 | state.slice104;
    state.slice105 = state.slice83 ^ state.slice105;
    state.slice105 = state.slice114 | state.slice105;
    state.slice149 = state.slice104 ^ state.slice149;
    state.slice83 = state.slice84 & state.slice104;
    state.slice101 = state.slice114 | state.slice83;
    state.slice105 = state.slice83 ^ state.slice105;
    state.slice83 = state.slice84 & ~state.slice104;
    state.slice83 = state.slice145 ^ state.slice83;
    state.slice83 = state.slice83 & ~state.slice86;
    state.slice83 = state.slice149 ^ state.slice83;
    state.slice149 = state.slice84 & ~state.slice104;
    state.slice149 = state.slice86 | state.slice149;
    state.slice149 = state.slice161 ^ state.slice149;
    state.slice101 = state.slice149 ^ state.slice101;
    state.slice144 = state.slice104 ^ state.slice144;
    state.slice149 = state.slice84 & ~state.slice104;
    state.slice149 = state.slice39 ^ state.slice149;
    state.slice158 = state.slice149 ^ state.slice158;
    state.slice158 = state.slice158 & ~state.slice114;
    state.slice158 = state.slice159 ^ state.slice158;
    // slice104 held slice145 & slice39, so slice39 & ~slice104 equals slice39 & ~slice145, and
    // slice84 & ~that clears those bits from slice84. Just below, slice39 itself is reused as
    // scratch after its last read as an input.
    state.slice104 = state.slice39 & ~state.slice104;
    state.slice104 = state.slice84 & ~state.slice104;
    state.slice104 = state.slice100 ^ state.slice104;
    state.slice104 = state.slice86 & ~state.slice104;
    state.slice100 = state.slice84 & state.slice145;
    state.slice100 = state.slice145 ^ state.slice100;
    state.slice100 = state.slice100 & ~state.slice86;
    state.slice100 = state.slice144 ^ state.slice100;
    state.slice144 = state.slice84 & ~state.slice145;
    state.slice144 = state.slice84 ^ state.slice144;
    state.slice39 = state.slice144 & ~state.slice103;
    state.slice39 = state.slice143 ^ state.slice39;
    state.slice39 = state.slice147 & ~state.slice39;
    state.slice39 = state.slice155 ^ state.slice39;
    // slice107 collects the slice39 result and is then XORed with slice119, which still holds its
    // entry value. slice119 is rewritten a few dozen steps later, so this read must stay first.
    state.slice107 = state.slice39 ^ state.slice107;
    state.slice107 = state.slice107 ^ state.slice119;
    state.slice144 = state.slice103 & state.slice144;
    state.slice144 = state.slice133 ^ state.slice144;
    state.slice144 = state.slice147 & state.slice144;
    state.slice144 = state.slice156 ^ state.slice144;
    state.slice144 = state.slice144 & ~state.slice75;
    state.slice144 = state.slice102 ^ state.slice144;
    // slice165 is updated and then complemented, so it holds the XNOR of slice144 and its previous
    // value. With slice144 = 1100 and slice165 = 1010 the XOR is 0110, and NOT turns that into a
    // word whose low four bits are 1001 and whose other bits are all set.
    state.slice165 = state.slice144 ^ state.slice165;
    state.slice165 = ~state.slice165;
    state.slice93 = state.slice93 & ~state.slice145;
    state.slice93 = state.slice99 ^ state.slice93;
    state.slice108 = state.slice93 ^ state.slice108;
    state.slice108 = state.slice147 & ~state.slice108;
    state.slice108 = state.slice152 ^ state.slice108;
    state.slice152 = state.slice84 & state.slice145;
    state.slice152 = state.slice161 ^ state.slice152;
    state.slice104 = state.slice152 ^ state.slice104;
    state.slice148 = state.slice104 ^ state.slice148;
    state.slice150 = state.slice152 ^ state.slice150;
    state.slice150 = state.slice150 & ~state.slice114;
    state.slice150 = state.slice100 ^ state.slice150;
    state.slice86 = state.slice152 & ~state.slice86;
    state.slice86 = state.slice163 ^ state.slice86;
    state.slice86 = state.slice114 | state.slice86;
    state.slice86 = state.slice83 ^ state.slice86;
    state.slice145 = state.slice106 ^ state.slice145;
    state.slice145 = state.slice103 & ~state.slice145;
    state.slice145 = state.slice74 ^ state.slice145;
    state.slice145 = state.slice147 & state.slice145;
    state.slice145 = state.slice153 ^ state.slice145;
    state.slice145 = state.slice75 | state.slice145;
    state.slice145 = state.slice108 ^ state.slice145;
    // slice96 is updated only here, after all its reads as a mask in the slice87 block, so those
    // steps saw its entry value.
    state.slice96 = state.slice145 ^ state.slice96;
    // slice118 was read with its entry value in several earlier slice116 steps and only now
    // becomes slice116 & ~slice118. slice122 is likewise read with its entry value in the next
    // step before being rewritten.
    state.slice118 = state.slice116 & ~state.slice118;
    state.slice122 = state.slice116 & ~state.slice122;
    state.slice122 = state.slice166 ^ state.slice122;
    state.slice122 = state.slice123 | state.slice122;
    state.slice122 = state.slice124 ^ state.slice122;
    state.slice122 = state.slice129 & ~state.slice122;
    state.slice124 = state.slice116 & ~state.slice166;
    state.slice145 = state.slice124 & ~state.slice121;
    state.slice145 = state.slice116 ^ state.slice145;
    state.slice131 = state.slice145 ^ state.slice131;
    state.slice131 = state.slice129 & ~state.slice131;
    state.slice124 = state.slice121 | state.slice124;
    state.slice120 = state.slice116 & state.slice120;
    state.slice120 = state.slice119 ^ state.slice120;
    state.slice120 = state.slice120 & state.slice121;
    state.slice119 = state.slice116 & ~state.slice126;
    state.slice119 = state.slice166 ^ state.slice119;
    state.slice119 = state.slice121 | state.slice119;
    state.slice119 = state.slice20 ^ state.slice119;
    state.slice119 = state.slice123 | state.slice119;
    state.slice119 = state.slice128 ^ state.slice119;
    state.slice122 = state.slice119 ^ state.slice122;
    // slice167 is updated and slice122 is left holding its complement. The updated slice167 serves
    // as an OR or AND-NOT mask in the slice176 block below, which must therefore come after this
    // step.
    state.slice167 = state.slice122 ^ state.slice167;
    state.slice122 = ~state.slice167;
    state.slice126 = state.slice126 ^ state.slice116;
    state.slice124 = state.slice126 ^ state.slice124;
    state.slice168 = state.slice116 & ~state.slice168;
    state.slice168 = state.slice169 ^ state.slice168;
    // slice170 is updated and used to select between words derived earlier from slice67, slice31
    // and slice35, such as slice19, slice30, slice65, slice55, slice16, slice62, slice15 and
    // slice60. Several of those selections are then masked with slice18, which by now holds its
    // updated value.
    state.slice170 = state.slice168 ^ state.slice170;
    state.slice19 = state.slice170 & ~state.slice19;
    state.slice19 = state.slice61 ^ state.slice19;
    state.slice30 = state.slice170 & ~state.slice30;
    state.slice30 = state.slice63 ^ state.slice30;
    state.slice30 = state.slice18 & state.slice30;
    state.slice65 = state.slice170 & state.slice65;
    state.slice65 = state.slice29 ^ state.slice65;
    state.slice30 = state.slice65 ^ state.slice30;
    // slice171 is updated and complemented, as is slice173 below, while slice172 and slice90 are
    // updated without complement. slice90's reads as a mask in the slice87 block all come before
    // its update here.
    state.slice171 = state.slice30 ^ state.slice171;
    state.slice171 = ~state.slice171;
    state.slice55 = state.slice170 & state.slice55;
    state.slice55 = state.slice21 ^ state.slice55;
    state.slice16 = state.slice170 & state.slice16;
    state.slice16 = state.slice66 ^ state.slice16;
    state.slice16 = state.slice18 & ~state.slice16;
    state.slice16 = state.slice19 ^ state.slice16;
    state.slice172 = state.slice16 ^ state.slice172;
    state.slice62 = state.slice170 & ~state.slice62;
    state.slice62 = state.slice64 ^ state.slice62;
    state.slice15 = state.slice170 & ~state.slice15;
    state.slice15 = state.slice34 ^ state.slice15;
    state.slice15 = state.slice15 & state.slice18;
    state.slice15 = state.slice62 ^ state.slice15;
    state.slice90 = state.slice15 ^ state.slice90;
    state.slice60 = state.slice170 & state.slice60;
    state.slice60 = state.slice10 ^ state.slice60;
    state.slice60 = state.slice18 & ~state.slice60;
    state.slice60 = state.slice55 ^ state.slice60;
    state.slice173 = state.slice60 ^ state.slice173;
    state.slice173 = ~state.slice173;
    state.slice174 = state.slice116 & state.slice174;
    state.slice174 = state.slice175 ^ state.slice174;
    // slice176 is updated and used to choose between words built from slice99 and slice50, with
    // slice167 from above as an OR or AND-NOT mask. slice166, slice33, slice177 and slice178
    // therefore depend on both blocks.
    state.slice176 = state.slice174 ^ state.slice176;
    state.slice109 = state.slice176 & ~state.slice109;
    state.slice109 = state.slice110 ^ state.slice109;
    state.slice45 = state.slice176 & state.slice45;
    state.slice45 = state.slice50 ^ state.slice45;
    state.slice45 = state.slice167 | state.slice45;
    state.slice77 = state.slice176 & ~state.slice77;
    state.slice77 = state.slice48 ^ state.slice77;
    state.slice77 = state.slice77 & ~state.slice167;
    state.slice81 = state.slice176 & ~state.slice81;
    state.slice81 = state.slice6 ^ state.slice81;
    state.slice45 = state.slice81 ^ state.slice45;
    state.slice166 = state.slice45 ^ state.slice166;
    state.slice166 = ~state.slice166;
    state.slice22 = state.slice176 & ~state.slice22;
    state.slice22 = state.slice11 ^ state.slice22;
    state.slice70 = state.slice176 & state.slice70;
    state.slice70 = state.slice49 ^ state.slice70;
    state.slice70 = state.slice167 | state.slice70;
    state.slice70 = state.slice109 ^ state.slice70;
    // slice33 is updated only here and then complemented; its entry value was read as a mask in
    // the early slice26 steps.
    state.slice33 = state.slice70 ^ state.slice33;
    state.slice33 = ~state.slice33;
    state.slice68 = state.slice176 & ~state.slice68;
    state.slice68 = state.slice57 ^ state.slice68;
    state.slice77 = state.slice68 ^ state.slice77;
    state.slice177 = state.slice77 ^ state.slice177;
    state.slice52 = state.slice176 & state.slice52;
    state.slice52 = state.slice79 ^ state.slice52;
    state.slice52 = state.slice167 | state.slice52;
    state.slice52 = state.slice22 ^ state.slice52;
    state.slice178 = state.slice52 ^ state.slice178;
    // slice52 is reused as scratch holding slice117 ^ (slice116 & ~slice117), which equals
    // slice116 | slice117. Its earlier value was last read when folded into slice178.
    state.slice52 = state.slice116 & ~state.slice117;
    state.slice52 = state.slice117 ^ state.slice52;
    state.slice179 = state.slice52 ^ state.slice179;
    state.slice179 = state.slice179 & ~state.slice123;
    state.slice179 = state.slice24 ^ state.slice179;
    state.slice179 = state.slice129 & ~state.slice179;
    state.slice120 = state.slice52 ^ state.slice120;
    state.slice120 = state.slice123 | state.slice120;
    state.slice120 = state.slice127 ^ state.slice120;
    state.slice179 = state.slice120 ^ state.slice179;
    // slice25 is updated only here, after its reads as a mask in the opening block. It is then
    // expanded with slice41, slice18, slice12 and slice53 into the words that feed slice76,
    // slice87, slice2 and slice26.
    state.slice25 = state.slice179 ^ state.slice25;
    state.slice179 = state.slice41 ^ state.slice25;
    state.slice120 = state.slice25 | state.slice69;
    state.slice120 = state.slice17 ^ state.slice120;
    state.slice120 = state.slice53 | state.slice120;
    state.slice127 = state.slice25 | state.slice18;
    state.slice127 = state.slice17 ^ state.slice127;
    state.slice9 = state.slice127 ^ state.slice9;
    state.slice127 = state.slice12 & ~state.slice25;
    state.slice14 = state.slice127 ^ state.slice14;
    state.slice14 = state.slice8 | state.slice14;
    state.slice24 = state.slice25 | state.slice12;
    state.slice24 = state.slice18 ^ state.slice24;
    state.slice117 = state.slice17 & ~state.slice25;
    state.slice69 = state.slice25 | state.slice69;
    state.slice69 = state.slice41 ^ state.slice69;
    state.slice22 = state.slice53 | state.slice69;
    state.slice76 = state.slice69 ^ state.slice76;
    state.slice76 = state.slice8 | state.slice76;
    state.slice167 = state.slice95 & ~state.slice25;
    state.slice167 = state.slice167 & ~state.slice53;
    state.slice167 = state.slice8 | state.slice167;
    state.slice79 = state.slice25 | state.slice18;
    state.slice79 = state.slice59 ^ state.slice79;
    state.slice59 = state.slice12 & ~state.slice25;
    state.slice59 = state.slice12 ^ state.slice59;
    state.slice59 = state.slice53 | state.slice59;
    state.slice77 = state.slice18 & ~state.slice25;
    state.slice59 = state.slice77 ^ state.slice59;
    // (slice25 | slice18) ^ slice18 equals slice25 & ~slice18. With slice25 = 1100 and slice18 =
    // 1010 this is 1110 ^ 1010 = 0100.
    state.slice77 = state.slice25 | state.slice18;
    state.slice77 = state.slice18 ^ state.slice77;
    state.slice77 = state.slice77 & ~state.slice53;
    state.slice77 = state.slice117 ^ state.slice77;
    state.slice117 = state.slice98 & ~state.slice25;
    state.slice117 = state.slice98 ^ state.slice117;
    state.slice68 = state.slice53 | state.slice117;
    state.slice68 = state.slice179 ^ state.slice68;
    state.slice179 = state.slice41 & ~state.slice25;
    state.slice179 = state.slice18 ^ state.slice179;
    state.slice120 = state.slice179 ^ state.slice120;
    state.slice167 = state.slice120 ^ state.slice167;
    state.slice179 = state.slice53 & state.slice179;
    state.slice179 = state.slice127 ^ state.slice179;
    state.slice76 = state.slice179 ^ state.slice76;
    state.slice76 = state.slice76 & ~state.slice31;
    // slice41 is read with its earlier value here and in the step that builds slice179 above, then
    // reused as scratch. It ends the block as the complement of slice25, which is not read again
    // in this method.
    state.slice41 = state.slice25 | state.slice41;
    state.slice41 = state.slice12 ^ state.slice41;
    state.slice22 = state.slice41 ^ state.slice22;
    state.slice41 = state.slice25 | state.slice12;
    state.slice41 = state.slice41 & ~state.slice53;
    state.slice41 = state.slice69 ^ state.slice41;
    state.slice41 = state.slice8 | state.slice41;
    state.slice41 = state.slice77 ^ state.slice41;
    state.slice76 = state.slice41 ^ state.slice76;
    // slice76 is XORed with slice116, which still holds the value set when slice20 was folded into
    // it. slice116 is reused as scratch later, so this read must stay before that.
    state.slice76 = state.slice76 ^ state.slice116;
    state.slice76 = ~state.slice76;
    state.slice41 = ~state.slice25;
    state.slice77 = state.slice12 & ~state.slice25;
    state.slice77 = state.slice95 ^ state.slice77;
    state.slice95 = state.slice53 | state.slice77;
    state.slice95 = state.slice117 ^ state.slice95;
    state.slice95 = state.slice95 & ~state.slice8;
    state.slice95 = state.slice9 ^ state.slice95;
    state.slice77 = state.slice77 & ~state.slice53;
    state.slice77 = state.slice79 ^ state.slice77;
    state.slice77 = state.slice77 & ~state.slice8;
    state.slice77 = state.slice68 ^ state.slice77;
    state.slice68 = state.slice98 & ~state.slice25;
    state.slice68 = state.slice17 ^ state.slice68;
    state.slice80 = state.slice68 ^ state.slice80;
    state.slice80 = state.slice8 | state.slice80;
    state.slice80 = state.slice59 ^ state.slice80;
    state.slice80 = state.slice31 | state.slice80;
    state.slice80 = state.slice95 ^ state.slice80;
    state.slice87 = state.slice80 ^ state.slice87;
    state.slice53 = state.slice68 & ~state.slice53;
    state.slice53 = state.slice24 ^ state.slice53;
    state.slice14 = state.slice53 ^ state.slice14;
    state.slice14 = state.slice14 & ~state.slice31;
    state.slice14 = state.slice77 ^ state.slice14;
    // slice2 is updated a second time, with slice14 from this block, after all reads of its
    // previous value in the selector run that followed its first update.
    state.slice2 = state.slice14 ^ state.slice2;
    state.slice12 = state.slice25 | state.slice12;
    state.slice12 = state.slice98 ^ state.slice12;
    state.slice5 = state.slice12 ^ state.slice5;
    state.slice5 = state.slice5 & ~state.slice8;
    state.slice5 = state.slice22 ^ state.slice5;
    state.slice5 = state.slice31 | state.slice5;
    state.slice5 = state.slice167 ^ state.slice5;
    // slice26 is updated again and complemented, after its reads as a selector in the block that
    // followed its first update.
    state.slice26 = state.slice5 ^ state.slice26;
    state.slice26 = ~state.slice26;
    state.slice52 = state.slice121 | state.slice52;
    state.slice52 = state.slice52 & ~state.slice123;
    state.slice52 = state.slice124 ^ state.slice52;
    state.slice131 = state.slice52 ^ state.slice131;
    // slice180 is updated and used to choose between words prepared in the slice134 and slice145
    // blocks, with slice8 among the masks. slice181, slice88, slice58, slice135, slice182,
    // slice183, slice184 and slice105 are each folded in place, and three of them are also
    // complemented.
    state.slice180 = state.slice131 ^ state.slice180;
    state.slice162 = state.slice180 | state.slice162;
    state.slice162 = state.slice86 ^ state.slice162;
    state.slice181 = state.slice162 ^ state.slice181;
    state.slice135 = state.slice180 & ~state.slice135;
    state.slice135 = state.slice23 ^ state.slice135;
    state.slice135 = state.slice8 & ~state.slice135;
    state.slice139 = state.slice180 & state.slice139;
    state.slice139 = state.slice137 ^ state.slice139;
    state.slice139 = state.slice139 & ~state.slice8;
    state.slice134 = state.slice180 & state.slice134;
    state.slice134 = state.slice8 | state.slice134;
    // slice150 is ORed with slice180, while nearby steps AND slice180 with a word or with its
    // complement. In lanes where slice180 is set, slice150 is therefore 1 before slice148 is XORed
    // in, leaving the complement of slice148 there.
    state.slice150 = state.slice150 | state.slice180;
    state.slice150 = state.slice148 ^ state.slice150;
    state.slice88 = state.slice150 ^ state.slice88;
    state.slice40 = state.slice180 & ~state.slice40;
    state.slice40 = state.slice38 ^ state.slice40;
    state.slice139 = state.slice40 ^ state.slice139;
    state.slice58 = state.slice139 ^ state.slice58;
    state.slice58 = ~state.slice58;
    state.slice135 = state.slice40 ^ state.slice135;
    // slice135 is also XORed with slice123 and complemented. slice123 still holds its entry value
    // here and is only replaced a few dozen steps later.
    state.slice135 = state.slice135 ^ state.slice123;
    state.slice135 = ~state.slice135;
    state.slice141 = state.slice180 & state.slice141;
    state.slice141 = state.slice13 ^ state.slice141;
    state.slice134 = state.slice141 ^ state.slice134;
    state.slice182 = state.slice134 ^ state.slice182;
    state.slice157 = state.slice157 & ~state.slice180;
    state.slice157 = state.slice158 ^ state.slice157;
    state.slice183 = state.slice157 ^ state.slice183;
    state.slice142 = state.slice180 & ~state.slice142;
    state.slice142 = state.slice37 ^ state.slice142;
    // slice8 is read as a mask for the last time in this step, and the result is stored back in
    // slice8. From here slice8 is scratch and is reused again for the slice101 chain before the
    // end.
    state.slice8 = state.slice142 & ~state.slice8;
    state.slice132 = state.slice180 & ~state.slice132;
    state.slice132 = state.slice140 ^ state.slice132;
    state.slice8 = state.slice132 ^ state.slice8;
    state.slice184 = state.slice8 ^ state.slice184;
    state.slice105 = state.slice105 & ~state.slice180;
    state.slice105 = state.slice101 ^ state.slice105;
    // slice105 is XORed with slice121's entry value and complemented; slice121 is rewritten
    // further down as slice47 | slice185.
    state.slice105 = state.slice105 ^ state.slice121;
    state.slice105 = ~state.slice105;
    state.slice125 = state.slice116 & state.slice125;
    state.slice125 = state.slice130 ^ state.slice125;
    // slice130 held its entry value until here: it was read in the slice116 steps as slice116 &
    // ~slice130 and is now rewritten. slice123 is read one last time with its entry value two
    // steps below.
    state.slice130 = state.slice125 & ~state.slice121;
    state.slice130 = state.slice118 ^ state.slice130;
    state.slice123 = state.slice130 & ~state.slice123;
    state.slice125 = state.slice121 | state.slice125;
    state.slice125 = state.slice7 ^ state.slice125;
    state.slice123 = state.slice125 ^ state.slice123;
    state.slice0 = state.slice123 ^ state.slice0;
    // slice185 is updated and drives the last run. It is combined with slice78, slice82, slice115,
    // slice46, slice47, slice92, slice111 and slice113 from earlier blocks, with slice176 and
    // slice51 as final selectors, and its outputs are folded into slice186 and slice56.
    state.slice185 = state.slice0 ^ state.slice185;
    state.slice0 = state.slice78 & ~state.slice185;
    // slice1 still holds slice82 & slice115 from the slice115 expansion and is narrowed to the
    // lanes where slice185 is clear.
    state.slice1 = state.slice1 & ~state.slice185;
    state.slice1 = state.slice82 ^ state.slice1;
    state.slice1 = state.slice1 & state.slice47;
    state.slice123 = state.slice46 & state.slice185;
    state.slice125 = state.slice123 & ~state.slice47;
    state.slice125 = state.slice78 & state.slice125;
    state.slice125 = state.slice67 & ~state.slice125;
    state.slice7 = state.slice3 & ~state.slice185;
    state.slice7 = state.slice82 ^ state.slice7;
    // slice121 is reused as slice47 | slice185. slice130 keeps the part outside slice78, and
    // slice121 is then widened to slice47 | slice185 | slice78.
    state.slice121 = state.slice47 | state.slice185;
    state.slice130 = state.slice121 & ~state.slice78;
    state.slice121 = state.slice121 | state.slice78;
    state.slice118 = state.slice82 & ~state.slice185;
    state.slice118 = state.slice113 ^ state.slice118;
    state.slice118 = state.slice47 & ~state.slice118;
    state.slice116 = state.slice115 & ~state.slice185;
    state.slice116 = state.slice82 ^ state.slice116;
    state.slice116 = state.slice47 | state.slice116;
    state.slice116 = state.slice92 ^ state.slice116;
    state.slice116 = state.slice176 & ~state.slice116;
    state.slice101 = state.slice185 | state.slice82;
    state.slice101 = state.slice92 ^ state.slice101;
    state.slice8 = state.slice101 & ~state.slice47;
    state.slice8 = state.slice7 ^ state.slice8;
    state.slice1 = state.slice101 ^ state.slice1;
    state.slice116 = state.slice1 ^ state.slice116;
    state.slice1 = state.slice46 & ~state.slice185;
    state.slice101 = state.slice1 & ~state.slice47;
    state.slice101 = state.slice123 ^ state.slice101;
    state.slice0 = state.slice101 ^ state.slice0;
    state.slice101 = state.slice78 & state.slice1;
    state.slice7 = state.slice1 & ~state.slice47;
    state.slice72 = state.slice7 ^ state.slice72;
    state.slice72 = state.slice67 & state.slice72;
    state.slice72 = state.slice130 ^ state.slice72;
    state.slice72 = state.slice72 & ~state.slice35;
    // slice1 ends as (slice46 & ~slice185) ^ slice47 ^ slice78 and is not read again in this
    // method.
    state.slice1 = state.slice1 ^ state.slice47;
    state.slice1 = state.slice1 ^ state.slice78;
    state.slice130 = state.slice185 | state.slice92;
    state.slice130 = state.slice82 ^ state.slice130;
    state.slice7 = state.slice185 | state.slice82;
    state.slice7 = state.slice111 ^ state.slice7;
    state.slice7 = state.slice7 & ~state.slice47;
    state.slice132 = state.slice185 | state.slice115;
    state.slice132 = state.slice82 ^ state.slice132;
    state.slice132 = state.slice47 & ~state.slice132;
    state.slice132 = state.slice92 ^ state.slice132;
    state.slice132 = state.slice176 & state.slice132;
    state.slice140 = state.slice185 & ~state.slice47;
    state.slice140 = state.slice123 ^ state.slice140;
    state.slice111 = state.slice111 & ~state.slice185;
    state.slice111 = state.slice47 | state.slice111;
    state.slice111 = state.slice130 ^ state.slice111;
    state.slice132 = state.slice111 ^ state.slice132;
    state.slice92 = state.slice185 | state.slice92;
    state.slice92 = state.slice115 ^ state.slice92;
    state.slice7 = state.slice92 ^ state.slice7;
    state.slice7 = state.slice176 & state.slice7;
    state.slice7 = state.slice8 ^ state.slice7;
    // slice7 is split by slice51 in two ways: slice7 & slice51 feeds slice186, and slice51 |
    // slice7, stored back in slice7, feeds slice56, each after XOR with slice116. With slice7 =
    // 1100 and slice51 = 1010 these masks are 1000 and 1110.
    state.slice8 = state.slice7 & state.slice51;
    state.slice8 = state.slice116 ^ state.slice8;
    state.slice186 = state.slice8 ^ state.slice186;
    state.slice7 = state.slice51 | state.slice7;
    state.slice7 = state.slice116 ^ state.slice7;
    state.slice56 = state.slice7 ^ state.slice56;
    state.slice118 = state.slice92 ^ state.slice118;
    state.slice118 = state.slice176 & ~state.slice118;
    // The final steps leave slice92 = slice47 | slice185 and slice7 = ~slice185 in the state.
    // Neither is read again before the method returns, so these are the values the next call, or
    // any other holder of the state, sees in those words.
    state.slice92 = state.slice47 | state.slice185;
    state.slice7 = ~state.slice185;
  }
}

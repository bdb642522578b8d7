/*
 * Holds fixed data for reading styled Android attributes: RES_INT constants whose values run from
 * 0 to 73, RES_ARRAY int arrays of attribute ids, and five fields taken from the Material
 * Components and AppCompat generated R.styleable classes. Nothing here runs logic. The arrays are
 * allocated once, when the class is initialized, while the RES_INT numbers are compile-time
 * constants that get copied into whatever reads them. The two kinds meet through Android's
 * obtainStyledAttributes, whose returned TypedArray holds, at index i, the value for element i of
 * the id array passed in. A position constant therefore only means something against the one array
 * it was counted in. Changing the order or length of an array changes the meaning of every
 * position constant used with it.
 */
package app.resources;

// Attribute index constants and attribute id arrays used when reading styled resources.
public final class ResourceIds {
	/**
	 * Every RES_INT field is a static final int set from a literal, which makes it a compile-time
	 * constant. The compiler copies the number into each class that reads it, and reading one does
	 * not initialize ResourceIds. A changed value reaches a caller only once that caller is
	 * compiled again; until then the caller keeps reading the old position.
	 */
	public static final int RES_INT_1 = 12;
	public static final int RES_INT_2 = 34;
	/**
	 * These numbers are literals, not references to a generated R class, so they do not move when
	 * an attribute list is regenerated. If the array a constant is read with gains or loses an
	 * entry before that constant's position, the number here has to be changed by hand to keep
	 * pointing at the same attribute.
	 */
	public static final int RES_INT_3 = 1;
	public static final int RES_INT_4 = 9;
	public static final int RES_INT_5 = 6;
	/**
	 * 0 names the first element of whatever array it is read with. RES_INT_12, RES_INT_20 and
	 * RES_INT_27 also hold 0, so equal values here do not imply equal attributes: two position
	 * constants pick out the same attribute only when both are used against the same array.
	 */
	public static final int RES_INT_6 = 0;
	public static final int RES_INT_7 = 8;
	/**
	 * 60 is in range only for an array of at least 61 elements. RES_ARRAY_19 (127 elements) and
	 * RES_ARRAY_133 (74) are long enough. Against a 29-element array such as RES_ARRAY_1, index 60
	 * would fall outside it.
	 */
	public static final int RES_INT_8 = 60;
	public static final int RES_INT_9 = 13;
	public static final int RES_INT_10 = 35;
	public static final int RES_INT_11 = 2;
	public static final int RES_INT_12 = 0;
	public static final int RES_INT_13 = 1;
	/**
	 * Taken in declaration order, the constants from RES_INT_14 (9) to RES_INT_437 (59) contain a
	 * chain that rises by exactly one at each step: RES_INT_22 is 10, RES_INT_31 is 11, RES_INT_40
	 * is 12, and so on every few declarations. If that chain addresses one array, the array needs
	 * at least 60 entries.
	 */
	public static final int RES_INT_14 = 9;
	/**
	 * RES_INT_8 (60) and this constant (61) start a chain continued by RES_INT_23, 32, 41, 51, 61,
	 * 70, 80, 90, 101 and 111, which climbs from 64 to 73.
	 */
	public static final int RES_INT_15 = 61;
	public static final int RES_INT_16 = 14;
	public static final int RES_INT_17 = 36;
	public static final int RES_INT_18 = 3;
	public static final int RES_INT_19 = 1;
	public static final int RES_INT_20 = 0;
	public static final int RES_INT_21 = 2;
	public static final int RES_INT_22 = 10;
	/**
	 * The step from 61 to 64 leaves no constant in this class holding 62 or 63, so nothing here
	 * addresses those two positions in any array.
	 */
	public static final int RES_INT_23 = 64;
	public static final int RES_INT_24 = 15;
	public static final int RES_INT_25 = 37;
	public static final int RES_INT_26 = 4;
	public static final int RES_INT_27 = 0;
	/**
	 * RES_INT_28 and RES_INT_29 both hold 2, and the pairing recurs as the values climb: 3 for
	 * RES_INT_37 and 38, 4 for 47 and 48, and on up to 15 for RES_INT_152 and 153. Neighbouring
	 * constants with equal values are therefore common here. They stand for the same attribute
	 * only if both are read with the same array.
	 */
	public static final int RES_INT_28 = 2;
	public static final int RES_INT_29 = 2;
	public static final int RES_INT_30 = 3;
	public static final int RES_INT_31 = 11;
	public static final int RES_INT_32 = 65;
	public static final int RES_INT_33 = 16;
	/**
	 * In the early chain 34, 35, 36, 37 (RES_INT_2, 10, 17 and 25), this constant jumps to 39. No
	 * constant before RES_INT_279 holds 38.
	 */
	public static final int RES_INT_34 = 39;
	public static final int RES_INT_35 = 5;
	public static final int RES_INT_36 = 1;
	public static final int RES_INT_37 = 3;
	public static final int RES_INT_38 = 3;
	public static final int RES_INT_39 = 4;
	public static final int RES_INT_40 = 12;
	public static final int RES_INT_41 = 66;
	public static final int RES_INT_42 = 17;
	public static final int RES_INT_43 = 40;
	public static final int RES_INT_44 = 0;
	public static final int RES_INT_45 = 6;
	public static final int RES_INT_46 = 2;
	public static final int RES_INT_47 = 4;
	public static final int RES_INT_48 = 4;
	public static final int RES_INT_49 = 5;
	public static final int RES_INT_50 = 13;
	public static final int RES_INT_51 = 67;
	public static final int RES_INT_52 = 0;
	public static final int RES_INT_53 = 18;
	public static final int RES_INT_54 = 41;
	public static final int RES_INT_55 = 1;
	public static final int RES_INT_56 = 3;
	public static final int RES_INT_57 = 5;
	public static final int RES_INT_58 = 5;
	public static final int RES_INT_59 = 6;
	public static final int RES_INT_60 = 14;
	public static final int RES_INT_61 = 68;
	public static final int RES_INT_62 = 1;
	public static final int RES_INT_63 = 19;
	public static final int RES_INT_64 = 0;
	public static final int RES_INT_65 = 4;
	public static final int RES_INT_66 = 6;
	public static final int RES_INT_67 = 6;
	public static final int RES_INT_68 = 7;
	public static final int RES_INT_69 = 15;
	public static final int RES_INT_70 = 69;
	public static final int RES_INT_71 = 2;
	public static final int RES_INT_72 = 20;
	public static final int RES_INT_73 = 0;
	public static final int RES_INT_74 = 1;
	public static final int RES_INT_75 = 6;
	public static final int RES_INT_76 = 7;
	public static final int RES_INT_77 = 7;
	public static final int RES_INT_78 = 8;
	public static final int RES_INT_79 = 16;
	public static final int RES_INT_80 = 70;
	public static final int RES_INT_81 = 3;
	public static final int RES_INT_82 = 21;
	public static final int RES_INT_83 = 1;
	public static final int RES_INT_84 = 2;
	public static final int RES_INT_85 = 7;
	public static final int RES_INT_86 = 8;
	public static final int RES_INT_87 = 8;
	public static final int RES_INT_88 = 9;
	public static final int RES_INT_89 = 17;
	public static final int RES_INT_90 = 71;
	public static final int RES_INT_91 = 4;
	public static final int RES_INT_92 = 23;
	public static final int RES_INT_93 = 0;
	public static final int RES_INT_94 = 2;
	public static final int RES_INT_95 = 3;
	public static final int RES_INT_96 = 8;
	public static final int RES_INT_97 = 9;
	public static final int RES_INT_98 = 9;
	public static final int RES_INT_99 = 10;
	public static final int RES_INT_100 = 18;
	public static final int RES_INT_101 = 72;
	public static final int RES_INT_102 = 5;
	public static final int RES_INT_103 = 1;
	public static final int RES_INT_104 = 3;
	public static final int RES_INT_105 = 4;
	public static final int RES_INT_106 = 9;
	public static final int RES_INT_107 = 10;
	public static final int RES_INT_108 = 10;
	public static final int RES_INT_109 = 11;
	public static final int RES_INT_110 = 19;
	/**
	 * 73 is the largest RES_INT value and 0 the smallest. Used as a position, 73 needs an array of
	 * at least 74 elements. It is exactly the last index of the 74-element RES_ARRAY_133 and lies
	 * well inside RES_ARRAY_19, whose last index is 126.
	 */
	public static final int RES_INT_111 = 73;
	public static final int RES_INT_112 = 6;
	public static final int RES_INT_113 = 4;
	public static final int RES_INT_114 = 5;
	public static final int RES_INT_115 = 10;
	public static final int RES_INT_116 = 11;
	public static final int RES_INT_117 = 11;
	public static final int RES_INT_118 = 12;
	public static final int RES_INT_119 = 20;
	public static final int RES_INT_120 = 7;
	public static final int RES_INT_121 = 0;
	public static final int RES_INT_122 = 5;
	public static final int RES_INT_123 = 6;
	public static final int RES_INT_124 = 12;
	public static final int RES_INT_125 = 12;
	public static final int RES_INT_126 = 13;
	public static final int RES_INT_127 = 21;
	public static final int RES_INT_128 = 0;
	public static final int RES_INT_129 = 8;
	public static final int RES_INT_130 = 1;
	public static final int RES_INT_131 = 6;
	public static final int RES_INT_132 = 7;
	public static final int RES_INT_133 = 13;
	public static final int RES_INT_134 = 13;
	public static final int RES_INT_135 = 14;
	public static final int RES_INT_136 = 22;
	public static final int RES_INT_137 = 1;
	public static final int RES_INT_138 = 9;
	public static final int RES_INT_139 = 0;
	public static final int RES_INT_140 = 2;
	public static final int RES_INT_141 = 7;
	public static final int RES_INT_142 = 8;
	public static final int RES_INT_143 = 14;
	public static final int RES_INT_144 = 14;
	public static final int RES_INT_145 = 15;
	public static final int RES_INT_146 = 23;
	public static final int RES_INT_147 = 2;
	public static final int RES_INT_148 = 10;
	public static final int RES_INT_149 = 8;
	public static final int RES_INT_150 = 9;
	public static final int RES_INT_151 = 0;
	public static final int RES_INT_152 = 15;
	public static final int RES_INT_153 = 15;
	public static final int RES_INT_154 = 16;
	public static final int RES_INT_155 = 24;
	public static final int RES_INT_156 = 11;
	public static final int RES_INT_157 = 0;
	public static final int RES_INT_158 = 9;
	public static final int RES_INT_159 = 10;
	public static final int RES_INT_160 = 1;
	public static final int RES_INT_161 = 16;
	public static final int RES_INT_162 = 17;
	public static final int RES_INT_163 = 25;
	public static final int RES_INT_164 = 12;
	public static final int RES_INT_165 = 0;
	public static final int RES_INT_166 = 1;
	public static final int RES_INT_167 = 10;
	public static final int RES_INT_168 = 11;
	public static final int RES_INT_169 = 17;
	public static final int RES_INT_170 = 18;
	public static final int RES_INT_171 = 26;
	public static final int RES_INT_172 = 0;
	public static final int RES_INT_173 = 13;
	public static final int RES_INT_174 = 1;
	public static final int RES_INT_175 = 2;
	public static final int RES_INT_176 = 11;
	public static final int RES_INT_177 = 12;
	public static final int RES_INT_178 = 0;
	public static final int RES_INT_179 = 18;
	public static final int RES_INT_180 = 19;
	public static final int RES_INT_181 = 27;
	public static final int RES_INT_182 = 1;
	public static final int RES_INT_183 = 14;
	public static final int RES_INT_184 = 2;
	public static final int RES_INT_185 = 3;
	public static final int RES_INT_186 = 12;
	public static final int RES_INT_187 = 13;
	public static final int RES_INT_188 = 1;
	public static final int RES_INT_189 = 19;
	public static final int RES_INT_190 = 20;
	public static final int RES_INT_191 = 28;
	public static final int RES_INT_192 = 2;
	public static final int RES_INT_193 = 15;
	public static final int RES_INT_194 = 3;
	public static final int RES_INT_195 = 4;
	public static final int RES_INT_196 = 15;
	public static final int RES_INT_197 = 14;
	public static final int RES_INT_198 = 20;
	public static final int RES_INT_199 = 21;
	public static final int RES_INT_200 = 29;
	public static final int RES_INT_201 = 3;
	public static final int RES_INT_202 = 16;
	public static final int RES_INT_203 = 4;
	public static final int RES_INT_204 = 5;
	public static final int RES_INT_205 = 16;
	public static final int RES_INT_206 = 15;
	public static final int RES_INT_207 = 21;
	public static final int RES_INT_208 = 22;
	public static final int RES_INT_209 = 30;
	public static final int RES_INT_210 = 4;
	public static final int RES_INT_211 = 17;
	public static final int RES_INT_212 = 5;
	public static final int RES_INT_213 = 6;
	public static final int RES_INT_214 = 16;
	public static final int RES_INT_215 = 0;
	public static final int RES_INT_216 = 22;
	public static final int RES_INT_217 = 23;
	public static final int RES_INT_218 = 31;
	public static final int RES_INT_219 = 5;
	public static final int RES_INT_220 = 18;
	public static final int RES_INT_221 = 6;
	public static final int RES_INT_222 = 7;
	public static final int RES_INT_223 = 0;
	public static final int RES_INT_224 = 19;
	public static final int RES_INT_225 = 1;
	public static final int RES_INT_226 = 23;
	public static final int RES_INT_227 = 24;
	public static final int RES_INT_228 = 32;
	public static final int RES_INT_229 = 6;
	public static final int RES_INT_230 = 19;
	public static final int RES_INT_231 = 7;
	public static final int RES_INT_232 = 8;
	public static final int RES_INT_233 = 20;
	public static final int RES_INT_234 = 2;
	public static final int RES_INT_235 = 0;
	public static final int RES_INT_236 = 24;
	public static final int RES_INT_237 = 25;
	public static final int RES_INT_238 = 33;
	public static final int RES_INT_239 = 7;
	public static final int RES_INT_240 = 20;
	public static final int RES_INT_241 = 8;
	public static final int RES_INT_242 = 9;
	public static final int RES_INT_243 = 21;
	public static final int RES_INT_244 = 25;
	public static final int RES_INT_245 = 26;
	public static final int RES_INT_246 = 34;
	public static final int RES_INT_247 = 8;
	public static final int RES_INT_248 = 21;
	public static final int RES_INT_249 = 9;
	public static final int RES_INT_250 = 10;
	public static final int RES_INT_251 = 0;
	public static final int RES_INT_252 = 26;
	public static final int RES_INT_253 = 35;
	public static final int RES_INT_254 = 22;
	public static final int RES_INT_255 = 10;
	public static final int RES_INT_256 = 11;
	public static final int RES_INT_257 = 0;
	public static final int RES_INT_258 = 1;
	public static final int RES_INT_259 = 27;
	public static final int RES_INT_260 = 0;
	public static final int RES_INT_261 = 36;
	public static final int RES_INT_262 = 23;
	public static final int RES_INT_263 = 11;
	public static final int RES_INT_264 = 12;
	public static final int RES_INT_265 = 0;
	public static final int RES_INT_266 = 1;
	public static final int RES_INT_267 = 2;
	public static final int RES_INT_268 = 0;
	public static final int RES_INT_269 = 28;
	public static final int RES_INT_270 = 1;
	public static final int RES_INT_271 = 37;
	public static final int RES_INT_272 = 24;
	public static final int RES_INT_273 = 12;
	public static final int RES_INT_274 = 13;
	public static final int RES_INT_275 = 1;
	public static final int RES_INT_276 = 2;
	public static final int RES_INT_277 = 29;
	public static final int RES_INT_278 = 2;
	public static final int RES_INT_279 = 38;
	public static final int RES_INT_280 = 25;
	public static final int RES_INT_281 = 13;
	public static final int RES_INT_282 = 14;
	public static final int RES_INT_283 = 2;
	public static final int RES_INT_284 = 3;
	public static final int RES_INT_285 = 3;
	public static final int RES_INT_286 = 39;
	public static final int RES_INT_287 = 26;
	public static final int RES_INT_288 = 14;
	public static final int RES_INT_289 = 15;
	public static final int RES_INT_290 = 0;
	public static final int RES_INT_291 = 0;
	public static final int RES_INT_292 = 4;
	public static final int RES_INT_293 = 40;
	public static final int RES_INT_294 = 15;
	public static final int RES_INT_295 = 16;
	public static final int RES_INT_296 = 1;
	public static final int RES_INT_297 = 1;
	public static final int RES_INT_298 = 0;
	public static final int RES_INT_299 = 5;
	public static final int RES_INT_300 = 41;
	public static final int RES_INT_301 = 16;
	public static final int RES_INT_302 = 17;
	public static final int RES_INT_303 = 2;
	public static final int RES_INT_304 = 2;
	public static final int RES_INT_305 = 1;
	public static final int RES_INT_306 = 6;
	public static final int RES_INT_307 = 42;
	public static final int RES_INT_308 = 17;
	public static final int RES_INT_309 = 18;
	public static final int RES_INT_310 = 3;
	public static final int RES_INT_311 = 3;
	public static final int RES_INT_312 = 2;
	public static final int RES_INT_313 = 7;
	public static final int RES_INT_314 = 43;
	public static final int RES_INT_315 = 0;
	public static final int RES_INT_316 = 18;
	public static final int RES_INT_317 = 19;
	public static final int RES_INT_318 = 4;
	public static final int RES_INT_319 = 4;
	public static final int RES_INT_320 = 0;
	public static final int RES_INT_321 = 3;
	public static final int RES_INT_322 = 8;
	public static final int RES_INT_323 = 44;
	public static final int RES_INT_324 = 0;
	public static final int RES_INT_325 = 1;
	public static final int RES_INT_326 = 19;
	public static final int RES_INT_327 = 20;
	public static final int RES_INT_328 = 5;
	public static final int RES_INT_329 = 1;
	public static final int RES_INT_330 = 4;
	public static final int RES_INT_331 = 9;
	public static final int RES_INT_332 = 45;
	public static final int RES_INT_333 = 1;
	public static final int RES_INT_334 = 2;
	public static final int RES_INT_335 = 20;
	public static final int RES_INT_336 = 21;
	public static final int RES_INT_337 = 7;
	public static final int RES_INT_338 = 2;
	public static final int RES_INT_339 = 5;
	public static final int RES_INT_340 = 10;
	public static final int RES_INT_341 = 46;
	public static final int RES_INT_342 = 2;
	public static final int RES_INT_343 = 21;
	public static final int RES_INT_344 = 22;
	public static final int RES_INT_345 = 8;
	public static final int RES_INT_346 = 3;
	public static final int RES_INT_347 = 6;
	public static final int RES_INT_348 = 12;
	public static final int RES_INT_349 = 47;
	public static final int RES_INT_350 = 3;
	public static final int RES_INT_351 = 0;
	public static final int RES_INT_352 = 22;
	public static final int RES_INT_353 = 23;
	public static final int RES_INT_354 = 9;
	public static final int RES_INT_355 = 4;
	public static final int RES_INT_356 = 7;
	public static final int RES_INT_357 = 14;
	public static final int RES_INT_358 = 48;
	public static final int RES_INT_359 = 4;
	public static final int RES_INT_360 = 1;
	public static final int RES_INT_361 = 23;
	public static final int RES_INT_362 = 10;
	public static final int RES_INT_363 = 5;
	public static final int RES_INT_364 = 8;
	public static final int RES_INT_365 = 49;
	public static final int RES_INT_366 = 5;
	public static final int RES_INT_367 = 2;
	public static final int RES_INT_368 = 24;
	public static final int RES_INT_369 = 0;
	public static final int RES_INT_370 = 6;
	public static final int RES_INT_371 = 9;
	public static final int RES_INT_372 = 0;
	public static final int RES_INT_373 = 50;
	public static final int RES_INT_374 = 6;
	public static final int RES_INT_375 = 3;
	public static final int RES_INT_376 = 25;
	public static final int RES_INT_377 = 1;
	public static final int RES_INT_378 = 0;
	public static final int RES_INT_379 = 7;
	public static final int RES_INT_380 = 51;
	public static final int RES_INT_381 = 7;
	public static final int RES_INT_382 = 4;
	public static final int RES_INT_383 = 26;
	public static final int RES_INT_384 = 1;
	public static final int RES_INT_385 = 8;
	public static final int RES_INT_386 = 0;
	public static final int RES_INT_387 = 52;
	public static final int RES_INT_388 = 8;
	public static final int RES_INT_389 = 5;
	public static final int RES_INT_390 = 27;
	public static final int RES_INT_391 = 2;
	public static final int RES_INT_392 = 9;
	public static final int RES_INT_393 = 1;
	public static final int RES_INT_394 = 53;
	public static final int RES_INT_395 = 6;
	public static final int RES_INT_396 = 28;
	public static final int RES_INT_397 = 3;
	public static final int RES_INT_398 = 2;
	public static final int RES_INT_399 = 54;
	public static final int RES_INT_400 = 7;
	public static final int RES_INT_401 = 29;
	public static final int RES_INT_402 = 4;
	public static final int RES_INT_403 = 0;
	public static final int RES_INT_404 = 3;
	public static final int RES_INT_405 = 55;
	public static final int RES_INT_406 = 0;
	public static final int RES_INT_407 = 8;
	public static final int RES_INT_408 = 30;
	public static final int RES_INT_409 = 5;
	public static final int RES_INT_410 = 1;
	public static final int RES_INT_411 = 2;
	public static final int RES_INT_412 = 4;
	public static final int RES_INT_413 = 56;
	public static final int RES_INT_414 = 1;
	public static final int RES_INT_415 = 9;
	public static final int RES_INT_416 = 31;
	public static final int RES_INT_417 = 6;
	public static final int RES_INT_418 = 2;
	public static final int RES_INT_419 = 3;
	public static final int RES_INT_420 = 5;
	public static final int RES_INT_421 = 57;
	public static final int RES_INT_422 = 2;
	public static final int RES_INT_423 = 10;
	public static final int RES_INT_424 = 32;
	public static final int RES_INT_425 = 7;
	public static final int RES_INT_426 = 3;
	public static final int RES_INT_427 = 4;
	public static final int RES_INT_428 = 6;
	public static final int RES_INT_429 = 58;
	public static final int RES_INT_430 = 11;
	public static final int RES_INT_431 = 33;
	public static final int RES_INT_432 = 0;
	public static final int RES_INT_433 = 8;
	public static final int RES_INT_434 = 4;
	public static final int RES_INT_435 = 5;
	public static final int RES_INT_436 = 7;
	/**
	 * Ends the one-step chain that started at RES_INT_14 = 9, and it is the last position constant
	 * declared. New constants added below keep the same compile-time-constant behaviour only if
	 * they are also assigned literals.
	 */
	public static final int RES_INT_437 = 59;
	/**
	 * The RES_ARRAY fields are built when ResourceIds is initialized, which the first read of any
	 * of them triggers, and each initializer allocates its own array. This first array has 29
	 * ascending entries at positions 0 to 28. Inserting an id at position 3 would push the 26
	 * entries after it up by one, so a constant that used to address position 5 would then read
	 * what was at position 4.
	 */
	public static final int[] RES_ARRAY_1 = new int[] { 2130968656, 2130968663, 2130968664, 2130968913, 2130968914,
			2130968915, 2130968916, 2130968917, 2130968918, 2130968959, 2130968987, 2130968988, 2130969029, 2130969155,
			2130969163, 2130969169, 2130969170, 2130969174, 2130969194, 2130969219, 2130969367, 2130969519, 2130969576,
			2130969595, 2130969596, 2130969756, 2130969760, 2130969903, 2130969917 };
	/**
	 * This array has a single element, so only index 0 is valid. The same id also sits at position
	 * 0 of RES_ARRAY_44, RES_ARRAY_69 and RES_ARRAY_102, so index 0 reads the same attribute
	 * against all four.
	 */
	public static final int[] RES_ARRAY_2 = new int[] { 16842931 };
	/**
	 * The single id here, 16843071, sits at position 0 in this array and in RES_ARRAY_27, but at
	 * position 11 in RES_ARRAY_39. One position constant cannot serve all three.
	 */
	public static final int[] RES_ARRAY_3 = new int[] { 16843071 };
	/**
	 * A zero-length array: it has no valid position, and a TypedArray obtained with it has length
	 * 0. RES_ARRAY_14 is a separate object with the same empty contents, so Arrays.equals reports
	 * the two as equal while == does not.
	 */
	public static final int[] RES_ARRAY_4 = new int[] {};
	/**
	 * Starts with the same two ids as RES_ARRAY_1, so positions 0 and 1 mean the same in both
	 * arrays. Position 2 differs: 2130968826 here against 2130968664 there.
	 */
	public static final int[] RES_ARRAY_5 = new int[] { 2130968656, 2130968663, 2130968826, 2130969155, 2130969760,
			2130969917 };
	public static final int[] RES_ARRAY_6 = new int[] { 2130969060, 2130969201 };
	public static final int[] RES_ARRAY_7 = new int[] { 16842994, 2130968731, 2130968734, 2130969355, 2130969356,
			2130969515, 2130969694, 2130969702 };
	/**
	 * Equal element by element to RES_ARRAY_124, yet a separate object. Any position from 0 to 5
	 * reads the same id in both, but the two arrays do not share storage.
	 */
	public static final int[] RES_ARRAY_8 = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
	/**
	 * 16843161 is at position 1 here but at position 0 in RES_ARRAY_10 and RES_ARRAY_125. A
	 * constant written for one of those arrays is off by one for this one.
	 */
	public static final int[] RES_ARRAY_9 = new int[] { 16842960, 16843161 };
	/**
	 * The first id here matches the second of RES_ARRAY_9. The three ids after it appear in none
	 * of the arrays declared before this one.
	 */
	public static final int[] RES_ARRAY_10 = new int[] { 16843161, 16843849, 16843850, 16843851 };
	public static final int[] RES_ARRAY_11 = new int[] { 16842964, 16843919, 16844096, 2130969029, 2130969061,
			2130969344, 2130969345, 2130969346, 2130969745 };
	public static final int[] RES_ARRAY_12 = new int[] { 2130969736, 2130969737, 2130969741, 2130969742 };
	public static final int[] RES_ARRAY_13 = new int[] { 2130969339, 2130969340, 2130969341 };
	/**
	 * The second empty array in the class, distinct from RES_ARRAY_4. Any index into it is out of
	 * range.
	 */
	public static final int[] RES_ARRAY_14 = new int[] {};
	public static final int[] RES_ARRAY_15 = new int[] { 16843033, 2130969725, 2130969900, 2130969901 };
	public static final int[] RES_ARRAY_16 = new int[] { 16843074, 2130969894, 2130969895, 2130969896 };
	/**
	 * The first element, 16842804, also opens RES_ARRAY_18, RES_ARRAY_30, RES_ARRAY_87,
	 * RES_ARRAY_114, RES_ARRAY_115, RES_ARRAY_134 and RES_ARRAY_136. Index 0 therefore means the
	 * same attribute in all of them, while later positions differ.
	 */
	public static final int[] RES_ARRAY_17 = new int[] { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666,
			16843667 };
	public static final int[] RES_ARRAY_18 = new int[] { 16842804, 2130968649, 2130968650, 2130968651, 2130968652,
			2130968653, 2130969007, 2130969008, 2130969009, 2130969010, 2130969012, 2130969013, 2130969014, 2130969015,
			2130969033, 2130969095, 2130969131, 2130969141, 2130969248, 2130969348, 2130969809, 2130969864 };
	/**
	 * 127 entries at positions 0 to 126, in ascending order: two smaller ids first, then 125
	 * larger ones. This is the array in the class that leaves room for every RES_INT value,
	 * including 73.
	 */
	public static final int[] RES_ARRAY_19 = new int[] { 16842839, 16842926, 2130968578, 2130968579, 2130968580,
			2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589,
			2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599,
			2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
			2130968609, 2130968610, 2130968616, 2130968620, 2130968621, 2130968622, 2130968623, 2130968647, 2130968704,
			2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968736, 2130968737, 2130968772, 2130968783,
			2130968839, 2130968840, 2130968841, 2130968843, 2130968844, 2130968845, 2130968846, 2130968871, 2130968873,
			2130968895, 2130968928, 2130968978, 2130968983, 2130968984, 2130968990, 2130968995, 2130969020, 2130969021,
			2130969025, 2130969026, 2130969028, 2130969169, 2130969188, 2130969351, 2130969352, 2130969353, 2130969354,
			2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365,
			2130969551, 2130969552, 2130969553, 2130969575, 2130969577, 2130969604, 2130969606, 2130969607, 2130969608,
			2130969658, 2130969663, 2130969665, 2130969666, 2130969713, 2130969714, 2130969772, 2130969832, 2130969834,
			2130969835, 2130969836, 2130969838, 2130969839, 2130969840, 2130969841, 2130969852, 2130969853, 2130969920,
			2130969921, 2130969923, 2130969924, 2130969974, 2130969989, 2130969990, 2130969991, 2130969992, 2130969993,
			2130969994, 2130969995, 2130969996, 2130969997, 2130969998 };
	public static final int[] RES_ARRAY_20 = new int[] { 2130968645, 2130968657, 2130968667, 2130968668, 2130968669,
			2130968670, 2130968671, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679,
			2130968680, 2130968681, 2130968682, 2130968683, 2130969171, 2130969172, 2130969247, 2130969427, 2130969431,
			2130969526, 2130969528, 2130969972, 2130969973 };
	public static final int[] RES_ARRAY_21 = new int[] { 16843065, 2130969160, 2130969195, 2130969200, 2130969441,
			2130969685, 2130969687, 2130969932, 2130969935, 2130969942 };
	public static final int[] RES_ARRAY_22 = new int[] { 2130968618, 2130968665, 2130969029, 2130969079, 2130969080,
			2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969164, 2130969436, 2130969518, 2130969543,
			2130969545, 2130969546, 2130969618 };
	public static final int[] RES_ARRAY_23 = new int[] { 16843072, 2130968903, 2130969213, 2130969671, 2130969679 };
	public static final int[] RES_ARRAY_24 = new int[] { 16843039, 16843040, 16843840, 2130968665, 2130968690,
			2130968691, 2130968692, 2130968693, 2130968694, 2130968696, 2130968697, 2130968698, 2130968699, 2130969149,
			2130969374, 2130969375, 2130969376, 2130969543, 2130969545, 2130969546, 2130969550, 2130969671, 2130969679,
			2130969684 };
	/**
	 * One element, so only index 0 is in range for a TypedArray obtained with this array.
	 */
	public static final int[] RES_ARRAY_25 = new int[] { 2130968628 };
	public static final int[] RES_ARRAY_26 = new int[] { 2130969603, 2130969682 };
	public static final int[] RES_ARRAY_27 = new int[] { 16843071, 16843072, 2130968747, 2130968748, 2130968749,
			2130968751, 2130968752, 2130968753, 2130968919, 2130968920, 2130968922, 2130968923, 2130968925 };
	public static final int[] RES_ARRAY_28 = new int[] { 2130968755, 2130968756, 2130968757, 2130968758, 2130968759,
			2130968760, 2130968761, 2130968762, 2130968763, 2130968764, 2130968765 };
	public static final int[] RES_ARRAY_29 = new int[] { 16843016, 2130968769, 2130968770, 2130968771 };
	public static final int[] RES_ARRAY_30 = new int[] { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087,
			16843237, 2130968775, 2130968776, 2130968780, 2130968781, 2130968784, 2130968785, 2130968786, 2130968788,
			2130968789, 2130968790, 2130968791, 2130968792, 2130968793, 2130968794, 2130968799, 2130968800, 2130968801,
			2130968803, 2130968819, 2130968820, 2130968821, 2130968822, 2130968823, 2130968824, 2130968825, 2130969047,
			2130969161, 2130969175, 2130969180, 2130969620, 2130969671, 2130969679, 2130969690, 2130969854, 2130969869 };
	public static final int[] RES_ARRAY_31 = new int[] { 2130968774, 2130968795, 2130968796, 2130968797, 2130969668,
			2130969703, 2130969705 };
	public static final int[] RES_ARRAY_32 = new int[] { 2130969196, 2130969198, 2130969199 };
	public static final int[] RES_ARRAY_33 = new int[] { 2130968815, 2130968818 };
	public static final int[] RES_ARRAY_34 = new int[] { 2130968816, 2130969405, 2130969669 };
	public static final int[] RES_ARRAY_35 = new int[] { 2130968830, 2130968831, 2130968832, 2130968926, 2130969063,
			2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969078, 2130969143,
			2130969430, 2130969633, 2130969635, 2130969746, 2130969903, 2130969905, 2130969906, 2130969913, 2130969916,
			2130969919 };
	public static final int[] RES_ARRAY_36 = new int[] { 2130969262, 2130969263 };
	public static final int[] RES_ARRAY_37 = new int[] { 16843173, 16843551, 16844359, 2130968629, 2130969243 };
	public static final int[] RES_ARRAY_38 = new int[] { 16843015, 2130968728, 2130968738, 2130968739 };
	/**
	 * RES_ARRAY_39 and RES_ARRAY_42 share their first 13 entries, positions 0 to 12. RES_ARRAY_42
	 * then inserts 16843189 and 16843190, so from there its positions run two ahead. For example,
	 * 16843551 is at position 13 here but at 15 in RES_ARRAY_42.
	 */
	public static final int[] RES_ARRAY_39 = new int[] { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999,
			16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553,
			16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770,
			16843840, 2130968634, 2130968637, 2130968685, 2130968686, 2130968687, 2130968767, 2130968908, 2130968909,
			2130969006, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118,
			2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969125, 2130969126, 2130969127, 2130969128,
			2130969129, 2130969151, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273,
			2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282,
			2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291,
			2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300,
			2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309,
			2130969310, 2130969311, 2130969312, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319,
			2130969320, 2130969321, 2130969322, 2130969327, 2130969343, 2130969491, 2130969492, 2130969559, 2130969567,
			2130969573, 2130969598, 2130969599, 2130969600, 2130969945, 2130969947, 2130969949, 2130969979 };
	public static final int[] RES_ARRAY_40 = new int[] { 16842948, 16842965, 16842966, 16842967, 16842968, 16842969,
			16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040,
			16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968685,
			2130968686, 2130968687, 2130968767, 2130968807, 2130968808, 2130968809, 2130968810, 2130968811, 2130968905,
			2130968908, 2130968909, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117,
			2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969125, 2130969126, 2130969127,
			2130969128, 2130969129, 2130969151, 2130969255, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271,
			2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280,
			2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289,
			2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298,
			2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307,
			2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969314, 2130969315, 2130969316, 2130969317,
			2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969327, 2130969335, 2130969343 };
	public static final int[] RES_ARRAY_41 = new int[] { 2130968911, 2130969572 };
	/**
	 * Although its opening and most of its tail match RES_ARRAY_39, the two-entry insertion at
	 * positions 13 and 14 means position constants cannot be shared between the two arrays past
	 * index 12.
	 */
	public static final int[] RES_ARRAY_42 = new int[] { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999,
			16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551,
			16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701,
			16843702, 16843770, 16843840, 2130968634, 2130968637, 2130968685, 2130968686, 2130968687, 2130968767,
			2130968904, 2130968908, 2130968909, 2130968977, 2130969006, 2130969111, 2130969112, 2130969113, 2130969114,
			2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123,
			2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969151, 2130969267, 2130969268, 2130969269,
			2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278,
			2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969286, 2130969287, 2130969288,
			2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297,
			2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306,
			2130969307, 2130969309, 2130969310, 2130969311, 2130969312, 2130969314, 2130969315, 2130969316, 2130969317,
			2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969327, 2130969343, 2130969491, 2130969492,
			2130969559, 2130969567, 2130969573, 2130969600, 2130969947, 2130969949 };
	public static final int[] RES_ARRAY_43 = new int[] { 2130969242, 2130969744 };
	public static final int[] RES_ARRAY_44 = new int[] { 16842931, 2130969258, 2130969259, 2130969261, 2130969313,
			2130969325, 2130969326 };
	public static final int[] RES_ARRAY_45 = new int[] { 2130968644, 2130968953, 2130968954, 2130968955, 2130968956,
			2130968957, 2130968958, 2130968960, 2130968961, 2130968962, 2130969438 };
	public static final int[] RES_ARRAY_46 = new int[] { 2130968642, 2130968643, 2130968684, 2130968838, 2130969011,
			2130969148, 2130969712, 2130969875 };
	/**
	 * The lone id here, 2130969029, is at position 0 in this array but at position 12 in
	 * RES_ARRAY_1, and it also appears inside RES_ARRAY_22, RES_ARRAY_48, RES_ARRAY_50 and others
	 * at their own positions.
	 */
	public static final int[] RES_ARRAY_47 = new int[] { 2130969029 };
	public static final int[] RES_ARRAY_48 = new int[] { 2130968829, 2130969029, 2130969071, 2130969072, 2130969161,
			2130969690, 2130969695 };
	public static final int[] RES_ARRAY_49 = new int[] { 2130968688, 2130968689 };
	public static final int[] RES_ARRAY_50 = new int[] { 16842766, 2130968665, 2130968666, 2130968703, 2130969029,
			2130969047, 2130969086, 2130969087, 2130969161, 2130969173, 2130969429, 2130969593, 2130969620, 2130969671,
			2130969679, 2130969690, 2130969965 };
	/**
	 * Holds only the first id of RES_ARRAY_49, so index 0 agrees between the two. Index 1 is valid
	 * only against RES_ARRAY_49.
	 */
	public static final int[] RES_ARRAY_51 = new int[] { 2130968688 };
	public static final int[] RES_ARRAY_52 = new int[] { 2130969230, 2130969349 };
	public static final int[] RES_ARRAY_53 = new int[] { 2130969133, 2130969134, 2130969135, 2130969136, 2130969137,
			2130969138, 2130969139 };
	public static final int[] RES_ARRAY_54 = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969130,
			2130969140, 2130969141, 2130969142, 2130969954 };
	public static final int[] RES_ARRAY_55 = new int[] { 16843017, 16843264, 2130969145 };
	/**
	 * RES_ARRAY_56 and RES_ARRAY_57 differ by the middle id, 16842960. As a result, 16842961 sits
	 * at position 2 here and at position 1 in RES_ARRAY_57.
	 */
	public static final int[] RES_ARRAY_56 = new int[] { 16842755, 16842960, 16842961 };
	public static final int[] RES_ARRAY_57 = new int[] { 16842755, 16842961 };
	public static final int[] RES_ARRAY_58 = new int[] { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
			16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
	public static final int[] RES_ARRAY_59 = new int[] { 16843173, 16844052 };
	public static final int[] RES_ARRAY_60 = new int[] { 2130968631, 2130968700, 2130968722, 2130968927, 2130968948,
			2130969189, 2130969190, 2130969191, 2130969192, 2130969540, 2130969622, 2130969623, 2130969626, 2130969981 };
	public static final int[] RES_ARRAY_61 = new int[] { 2130969374, 2130969375, 2130969376, 2130969543, 2130969545,
			2130969546, 2130969548, 2130969550 };
	public static final int[] RES_ARRAY_62 = new int[] { 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
			16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968952, 2130969147, 2130969491, 2130969493,
			2130969945, 2130969947, 2130969949 };
	/**
	 * RES_ARRAY_63 and RES_ARRAY_65 both have 21 entries and agree at positions 0 to 15. After
	 * that they are shifted: 2130969983 is at position 16 here but at 17 in RES_ARRAY_65, so a
	 * constant valid for one reads the neighbouring id in the other.
	 */
	public static final int[] RES_ARRAY_63 = new int[] { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558,
			16843559, 16843560, 16843770, 16843840, 2130968952, 2130969147, 2130969491, 2130969493, 2130969947,
			2130969949, 2130969983, 2130969984, 2130969985, 2130969986, 2130969987 };
	public static final int[] RES_ARRAY_64 = new int[] { 2130968952, 2130969006, 2130969147, 2130969240, 2130969493,
			2130969559, 2130969561, 2130969562, 2130969563, 2130969564, 2130969706, 2130969947 };
	/**
	 * Position 16 here holds 2130969982, which RES_ARRAY_63 lacks entirely. Position 20 holds
	 * 2130969986, which RES_ARRAY_63 keeps at 19.
	 */
	public static final int[] RES_ARRAY_65 = new int[] { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558,
			16843559, 16843560, 16843770, 16843840, 2130968952, 2130969147, 2130969491, 2130969493, 2130969947,
			2130969949, 2130969982, 2130969983, 2130969984, 2130969985, 2130969986 };
	public static final int[] RES_ARRAY_66 = new int[] { 2130969147, 2130969493, 2130969494, 2130969495, 2130969529,
			2130969531, 2130969532, 2130969951, 2130969952, 2130969953, 2130969976, 2130969977, 2130969978 };
	public static final int[] RES_ARRAY_67 = new int[] { 16842948, 16842996, 16842997, 16842999, 16843000, 16843001,
			16843002, 16843701, 16843702, 2130968685, 2130968686, 2130968687, 2130968767, 2130968908, 2130968909,
			2130969151, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274,
			2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283,
			2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292,
			2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969302,
			2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311,
			2130969312, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321,
			2130969322, 2130969327, 2130969343, 2130969428, 2130969433, 2130969440, 2130969444 };
	/**
	 * 16842948 is at position 1 here, while it opens RES_ARRAY_39, RES_ARRAY_40, RES_ARRAY_67,
	 * RES_ARRAY_111 and RES_ARRAY_142 at position 0.
	 */
	public static final int[] RES_ARRAY_68 = new int[] { 16842927, 16842948, 16843046, 16843047, 16843048, 2130968988,
			2130968993, 2130969434, 2130969688 };
	public static final int[] RES_ARRAY_69 = new int[] { 16842931, 16842996, 16842997, 16843137 };
	public static final int[] RES_ARRAY_70 = new int[] { 2130969193, 2130969197, 2130969941 };
	public static final int[] RES_ARRAY_71 = new int[] { 16843436, 16843437 };
	public static final int[] RES_ARRAY_72 = new int[] { 2130968658, 2130968659, 2130968660, 2130968661, 2130968665 };
	public static final int[] RES_ARRAY_73 = new int[] { 2130969377, 2130969378, 2130969379, 2130969380, 2130969381,
			2130969382 };
	public static final int[] RES_ARRAY_74 = new int[] { 16843296, 16843916, 2130969019, 2130969698, 2130969699,
			2130969700, 2130969701 };
	public static final int[] RES_ARRAY_75 = new int[] { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237,
			2130968665, 2130968666, 2130968936, 2130969029, 2130969174, 2130969176, 2130969177, 2130969178, 2130969181,
			2130969182, 2130969620, 2130969671, 2130969679, 2130969748, 2130969749, 2130969918 };
	public static final int[] RES_ARRAY_76 = new int[] { 16842766, 2130968773, 2130969668, 2130969705 };
	/**
	 * Contains 2130970001, still below Integer.MAX_VALUE (2147483647), which is why these literals
	 * compile as plain ints without an L suffix.
	 */
	public static final int[] RES_ARRAY_77 = new int[] { 16843277, 2130968665, 2130968964, 2130968965, 2130968966,
			2130968967, 2130969525, 2130969605, 2130969999, 2130970000, 2130970001 };
	public static final int[] RES_ARRAY_78 = new int[] { 16843191, 16843192, 16843193, 16843194, 2130969211, 2130969223,
			2130969224, 2130969231, 2130969232, 2130969237 };
	public static final int[] RES_ARRAY_79 = new int[] { 16843237, 2130968750, 2130968775, 2130968777, 2130968778,
			2130968779, 2130968780, 2130969620, 2130969671, 2130969679, 2130969738, 2130969748, 2130969749 };
	/**
	 * 2130968738 is at position 5 here and 2130969968 at 10, the last position. RES_ARRAY_83 holds
	 * the same two ids at 0 and 1, RES_ARRAY_38 holds 2130968738 at 2, and RES_ARRAY_128 holds
	 * 2130969968 at 0, so each array needs its own position constants.
	 */
	public static final int[] RES_ARRAY_80 = new int[] { 16843015, 2130968728, 2130968730, 2130968732, 2130968733,
			2130968738, 2130968766, 2130968782, 2130969050, 2130969057, 2130969968 };
	public static final int[] RES_ARRAY_81 = new int[] { 2130969739, 2130969740 };
	public static final int[] RES_ARRAY_82 = new int[] { 2130968989, 2130968991, 2130968992, 2130968994, 2130969249 };
	public static final int[] RES_ARRAY_83 = new int[] { 2130968738, 2130969968 };
	/**
	 * The same two ids sit side by side at positions 7 and 8 of RES_ARRAY_117 and appear together
	 * in several other arrays, always at different positions from the 0 and 1 used here.
	 */
	public static final int[] RES_ARRAY_84 = new int[] { 2130969671, 2130969679 };
	public static final int[] RES_ARRAY_85 = new int[] { 2130969879, 2130969880, 2130969881, 2130969882, 2130969936,
			2130969937, 2130969938 };
	public static final int[] RES_ARRAY_86 = new int[] { 16843958, 16844159, 2130969348 };
	/**
	 * RES_ARRAY_86 and RES_ARRAY_87 differ only at position 0. Positions 1 and 2 read the same ids
	 * in both.
	 */
	public static final int[] RES_ARRAY_87 = new int[] { 16842804, 16844159, 2130969348 };
	public static final int[] RES_ARRAY_88 = new int[] { 2130968665, 2130968817, 2130969241 };
	public static final int[] RES_ARRAY_89 = new int[] { 2130969368, 2130969370, 2130969518, 2130969757, 2130969904 };
	/**
	 * 16842766 is at position 0 here but at 1 in RES_ARRAY_91, which starts with 16842754.
	 */
	public static final int[] RES_ARRAY_90 = new int[] { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
	public static final int[] RES_ARRAY_91 = new int[] { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230,
			16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613,
			2130968630, 2130968912, 2130969181, 2130969182, 2130969527, 2130969686, 2130969926 };
	public static final int[] RES_ARRAY_92 = new int[] { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056,
			16843057, 2130969592, 2130969750 };
	public static final int[] RES_ARRAY_93 = new int[] { 2130969445, 2130969446, 2130969447, 2130969448, 2130969449,
			2130969450 };
	public static final int[] RES_ARRAY_94 = new int[] { 2130968634, 2130968637, 2130969006, 2130969490, 2130969492,
			2130969559, 2130969598, 2130969599, 2130969600, 2130969947 };
	public static final int[] RES_ARRAY_95 = new int[] { 2130969530, 2130969533 };
	public static final int[] RES_ARRAY_96 = new int[] { 2130968640, 2130968949, 2130969255, 2130969451, 2130969491,
			2130969691 };
	public static final int[] RES_ARRAY_97 = new int[] { 2130968968, 2130969256 };
	public static final int[] RES_ARRAY_98 = new int[] { 2130969806, 2130969807, 2130969808 };
	public static final int[] RES_ARRAY_99 = new int[] { 16843093, 16843097, 16843173, 2130969373, 2130969671 };
	public static final int[] RES_ARRAY_100 = new int[] { 2130968614, 2130968665, 2130969029, 2130969209, 2130969210,
			2130969215, 2130969216, 2130969220, 2130969221, 2130969222, 2130969234, 2130969235, 2130969236, 2130969237,
			2130969246, 2130969435 };
	public static final int[] RES_ARRAY_101 = new int[] { 2130969154, 2130969218, 2130969437, 2130969543, 2130969548,
			2130969550, 2130969671, 2130969679 };
	public static final int[] RES_ARRAY_102 = new int[] { 16842931, 16842964, 16842973, 16843039, 2130968706,
			2130968991, 2130968992, 2130969017, 2130969029, 2130969154, 2130969210, 2130969212, 2130969214, 2130969215,
			2130969216, 2130969217, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228,
			2130969229, 2130969233, 2130969235, 2130969237, 2130969238, 2130969435, 2130969671, 2130969679, 2130969751,
			2130969752, 2130969753, 2130969754, 2130969927 };
	public static final int[] RES_ARRAY_103 = new int[] { 2130968814, 2130969805 };
	public static final int[] RES_ARRAY_104 = new int[] { 2130968646, 2130969003, 2130969004, 2130969005, 2130969347,
			2130969424, 2130969432, 2130969496, 2130969523, 2130969535, 2130969621, 2130969720, 2130969721, 2130969722,
			2130969723, 2130969724, 2130969928, 2130969929, 2130969930 };
	public static final int[] RES_ARRAY_105 = new int[] { 16843126, 16843465, 2130969539 };
	public static final int[] RES_ARRAY_106 = new int[] { 2130969735 };
	public static final int[] RES_ARRAY_107 = new int[] { 16842972, 16843551, 2130969301, 2130969491, 2130969979 };
	/**
	 * Its single id, 2130969405, appears at position 1 of RES_ARRAY_34, so index 0 here and index
	 * 1 there name the same attribute.
	 */
	public static final int[] RES_ARRAY_108 = new int[] { 2130969405 };
	public static final int[] RES_ARRAY_109 = new int[] { 2130969442, 2130969971 };
	public static final int[] RES_ARRAY_110 = new int[] { 2130969542, 2130969549 };
	public static final int[] RES_ARRAY_111 = new int[] { 16842948, 16842987, 16842993, 2130969088, 2130969089,
			2130969090, 2130969091, 2130969092, 2130969257, 2130969619, 2130969711, 2130969726 };
	public static final int[] RES_ARRAY_112 = new int[] { 2130969203 };
	public static final int[] RES_ARRAY_113 = new int[] { 2130968695 };
	public static final int[] RES_ARRAY_114 = new int[] { 16842804, 16843087, 16843088, 2130968665, 2130968969,
			2130968971, 2130969029, 2130969144, 2130969162, 2130969518, 2130969748, 2130969749, 2130969902 };
	public static final int[] RES_ARRAY_115 = new int[] { 16842804, 16842970, 16843039, 16843087, 16843088, 16843296,
			16843364, 2130968635, 2130968636, 2130968648, 2130968655, 2130968665, 2130968819, 2130968902, 2130968970,
			2130969150, 2130969154, 2130969162, 2130969183, 2130969254, 2130969601, 2130969602, 2130969655, 2130969656,
			2130969657, 2130969755, 2130969764, 2130969967, 2130969980 };
	public static final int[] RES_ARRAY_116 = new int[] { 2130968931, 2130968932, 2130968933, 2130968934, 2130968935,
			2130968937, 2130968938, 2130968939, 2130968940, 2130968941 };
	public static final int[] RES_ARRAY_117 = new int[] { 2130968919, 2130968920, 2130968921, 2130968922, 2130968923,
			2130968924, 2130968925, 2130969671, 2130969679, 2130969748, 2130969749 };
	public static final int[] RES_ARRAY_118 = new int[] { 16843039, 16843040, 16843840, 2130968665, 2130968690,
			2130968930, 2130969671, 2130969679 };
	public static final int[] RES_ARRAY_119 = new int[] { 16842766, 16842788, 16843078, 16843486, 16843487, 2130969152,
			2130969153, 2130969244, 2130969245, 2130969443, 2130969876, 2130969877, 2130969878, 2130969883, 2130969884,
			2130969885, 2130969889, 2130969890, 2130969891, 2130969892, 2130969893, 2130969897, 2130969898, 2130969899,
			2130969932, 2130969933, 2130969934, 2130969939, 2130969940, 2130969941 };
	public static final int[] RES_ARRAY_120 = new int[] { 2130969708, 2130969709, 2130969710 };
	public static final int[] RES_ARRAY_121 = new int[] { 16843039, 2130968612, 2130968638, 2130968662, 2130968665,
			2130968666, 2130969029, 2130969425, 2130969671, 2130969679 };
	public static final int[] RES_ARRAY_122 = new int[] { 16842930, 16843126, 16843131, 16843362, 2130969576 };
	public static final int[] RES_ARRAY_123 = new int[] { 16842960, 2130968910 };
	/**
	 * Same contents as RES_ARRAY_8 but a separate array object.
	 */
	public static final int[] RES_ARRAY_124 = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
	/**
	 * One element, the same id that RES_ARRAY_9 keeps at position 1 and RES_ARRAY_10 at position
	 * 0.
	 */
	public static final int[] RES_ARRAY_125 = new int[] { 16843161 };
	public static final int[] RES_ARRAY_126 = new int[] { 2130968972 };
	public static final int[] RES_ARRAY_127 = new int[] { 16843044, 16843045, 16843074, 2130969693, 2130969719,
			2130969768, 2130969769, 2130969773, 2130969886, 2130969887, 2130969888, 2130969931, 2130969943, 2130969944 };
	/**
	 * One element, also found at the last position of RES_ARRAY_80 and position 1 of RES_ARRAY_83.
	 */
	public static final int[] RES_ARRAY_128 = new int[] { 2130969968 };
	public static final int[] RES_ARRAY_129 = new int[] { 16842754, 16842994, 16843087 };
	public static final int[] RES_ARRAY_130 = new int[] { 2130969776, 2130969777, 2130969778, 2130969779, 2130969780,
			2130969781, 2130969782, 2130969783, 2130969784, 2130969785, 2130969786, 2130969787, 2130969788, 2130969789,
			2130969790, 2130969791, 2130969792, 2130969793, 2130969794, 2130969795, 2130969796, 2130969797, 2130969799,
			2130969800, 2130969802, 2130969803, 2130969804 };
	public static final int[] RES_ARRAY_131 = new int[] { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
			16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969131, 2130969141, 2130969809, 2130969864 };
	public static final int[] RES_ARRAY_132 = new int[] { 2130969859 };
	/**
	 * 74 entries at positions 0 to 73, in ascending order. Its last index equals the largest
	 * RES_INT value, 73, so removing any entry would leave such a position out of range.
	 */
	public static final int[] RES_ARRAY_133 = new int[] { 16842766, 16842906, 16843039, 16843071, 16843088, 16843095,
			16843098, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718,
			2130968719, 2130968720, 2130968721, 2130968942, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947,
			2130968950, 2130968951, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043,
			2130969044, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969058, 2130969059,
			2130969062, 2130969156, 2130969157, 2130969158, 2130969159, 2130969165, 2130969166, 2130969167, 2130969168,
			2130969554, 2130969555, 2130969556, 2130969557, 2130969558, 2130969569, 2130969570, 2130969571, 2130969589,
			2130969590, 2130969591, 2130969671, 2130969679, 2130969728, 2130969729, 2130969730, 2130969731, 2130969732,
			2130969733, 2130969734, 2130969761, 2130969762, 2130969763 };
	public static final int[] RES_ARRAY_134 = new int[] { 16842804, 2130969045, 2130969046 };
	public static final int[] RES_ARRAY_135 = new int[] { 16842927, 16843072, 2130968729, 2130968827, 2130968828,
			2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130969367, 2130969369, 2130969426,
			2130969435, 2130969516, 2130969517, 2130969576, 2130969756, 2130969758, 2130969759, 2130969903, 2130969907,
			2130969908, 2130969909, 2130969910, 2130969911, 2130969912, 2130969914, 2130969915 };
	public static final int[] RES_ARRAY_136 = new int[] { 16842804, 16842904, 16842965, 16842998, 16843071, 16843072,
			16843087, 2130968665, 2130969689 };
	public static final int[] RES_ARRAY_137 = new int[] { 16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
			16843558, 16843559, 16843560, 16843770, 16843840, 2130969945 };
	public static final int[] RES_ARRAY_138 = new int[] { 16842960, 2130968654, 2130968906, 2130968907, 2130969023,
			2130969256, 2130969488, 2130969559, 2130969727, 2130969946, 2130969948 };
	public static final int[] RES_ARRAY_139 = new int[] { 2130968910, 2130969614, 2130969615, 2130969616, 2130969617 };
	public static final int[] RES_ARRAY_140 = new int[] { 16842752, 16842970, 2130969544, 2130969547, 2130969874 };
	public static final int[] RES_ARRAY_141 = new int[] { 16842964, 2130968665, 2130968666 };
	/**
	 * One element, the id that several longer arrays hold at position 0 and RES_ARRAY_68 holds at
	 * position 1.
	 */
	public static final int[] RES_ARRAY_142 = new int[] { 16842948 };
	/**
	 * The last RES_ARRAY field. All the array initializers above run inside the class's single
	 * static initializer, which the JVM limits to 64 KB of bytecode, so growing these lists a
	 * great deal can make the class fail to compile with a code too large error.
	 */
	public static final int[] RES_ARRAY_143 = new int[] { 16842960, 16842994, 16842995 };
	/**
	 * The lists and positions that MaterialCheckBox and AttributeUtils read, taken from the
	 * styleables this build generates.
	 */
	public static final int[] checkBox = com.google.android.material.R.styleable.MaterialCheckBox;
	/**
	 * Position of buttonTint within checkBox. It comes from the same generated class as the array
	 * itself, which is assigned the library's own array object rather than a copy, so the pair
	 * stays consistent when the library's attribute list changes, unlike the literal RES_INT
	 * numbers. Whether callers get this value inlined depends on whether the library's R field is
	 * itself a constant.
	 */
	public static final int checkBoxButtonTint = com.google.android.material.R.styleable.MaterialCheckBox_buttonTint;
	/**
	 * Position of useMaterialThemeColors within checkBox. Reading it from a TypedArray obtained
	 * with any other array, such as one of the RES_ARRAY fields, would return whatever attribute
	 * happens to sit at that position there.
	 */
	public static final int checkBoxUseMaterialThemeColors = com.google.android.material.R.styleable.MaterialCheckBox_useMaterialThemeColors;
	/**
	 * Refers to the same array object as AppCompat's R.styleable.TextAppearance, not a copy, so
	 * both names share one set of elements. It pairs with styledDimensionValue below.
	 */
	public static final int[] styledDimensionAttrs = androidx.appcompat.R.styleable.TextAppearance;
	/**
	 * Position of android:textSize inside styledDimensionAttrs. A TypedArray from
	 * obtainStyledAttributes with styledDimensionAttrs holds the text size at this index, and
	 * TypedArray's dimension getters convert the stored unit, such as sp, into pixels for the
	 * current display metrics when it is read.
	 */
	public static final int styledDimensionValue = androidx.appcompat.R.styleable.TextAppearance_android_textSize;
}

/*
 * Runs a peg-solitaire game on a 7x7 cross-shaped board, where a ball jumps over a neighbour into
 * an empty hole and the jumped ball is removed. Key presses move a cursor, and FIRE picks a ball
 * and then a target, which tapCell turns into a move. canJump then decides whether the player is
 * stuck, and one remaining ball is a win. A thread started in the constructor blinks the selected
 * ball every 100 ms and sleeps while the canvas is hidden. About 50 ticks after play stops, it
 * hands the remaining-ball count to a ResultForm.
 */
package renmerio;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BoardCanvas extends Canvas implements CommandListener, Runnable {

	private String gameOverTitle = "Igra zakonchena";
	private String loseMessage = "Vy proigrali";
	private String remainingLabel = "Ostalos'";
	private String ballsWord = "sharov";
	private String winMessage = "Vy vyigrali";
	private Command exitCommand;
	private Command startCommand;
	private Command rotateCommand;
	private HidingJewels midlet;
	private MenuCanvas menu;
	private boolean firstPaint = true;
	private int boardX;
	private int boardY;
	private int cellSize;
	private int boardSize = 7;
	private int canvasWidth;
	private int canvasHeight;

	/**
	 * The cursor starts at column 2 of the top row, the first on-board cell there, and keyPressed
	 * only moves it onto cells the layout marks on-board.
	 */
	private int cursorCol = 2, cursorRow = 0;
	private int selectedCol = -1;
	private int selectedRow = 0;

	/**
	 * Cell codes used throughout are 0 for off the board, 1 for an empty hole and 2 for a ball;
	 * only the centre starts empty, which gives the 32 balls that ballsLeft starts from.
	 */
	private int[] initialLayout = new int[] { 
		
		0, 0, 2, 2, 2, 0, 0, 
		0, 0, 2, 2, 2, 0, 0, 
		2, 2, 2, 2, 2, 2, 2, 
		2, 2, 2, 1, 2, 2, 2, 
		2, 2, 2, 2, 2, 2, 2, 
		0, 0, 2, 2, 2, 0, 0,
		0, 0, 2, 2, 2, 0, 0 
		
	};

	int speed = 45;
	boolean enabled = true;
	boolean flag = false;

	/**
	 * This is the live board in the same codes, indexed row * 7 + col; off-board entries are never
	 * written and stay 0, so canJump never takes them for holes.
	 */
	int[] cells = new int[49];
	int[] turnedCells = new int[49];
	int[] scratch = new int[49];

	int ballsLeft = 32;
	/**
	 * This is the index of the ball picked as jump source, or 0 for none; 0 can serve as that
	 * marker because index 0 is an off-board corner.
	 */
	int pickedIndex = 0;
	int pickedCol = 0;
	int pickedRow = 0;
	int spare = 0;

	boolean playing = false;
	int spareCount = 0;
	int lastIndex = -1;

	private Image shapeImage;
	private Image squareImage;
	private Image boardImage;
	/**
	 * When selected is set, run flips blink each tick, and paint then alternates the selected ball
	 * between the ball and hole images.
	 */
	private boolean selected = false;
	private boolean blink = true;

	private boolean dirty = true;
	private Object lock = new Object();
	private boolean paused = false;
	private int gameState; // 0 -- inprogress, 1 -- player lost, 2 -- player won

	private Font font;

	private int moves = 0;
	private int endTicks = 0;

	private boolean running = true;

	private Thread thread;
	
	

	public BoardCanvas(HidingJewels midlet, MenuCanvas menu) {
		this.exitCommand = new Command("Vykhod", Command.EXIT, 1);
		this.addCommand(exitCommand);
		this.startCommand = new Command("Nachat'", Command.SCREEN, 1);
		this.addCommand(startCommand);
		this.rotateCommand = new Command("Povernut'", Command.SCREEN, 2);
		this.addCommand(rotateCommand);
		this.setCommandListener(this);
		this.midlet = midlet;
		this.menu = menu;
		try {
			shapeImage = Image.createImage("/renmerio/Shape.png");
			squareImage = Image.createImage("/renmerio/Square.png");
			boardImage = Image.createImage("/renmerio/board.png");
		} catch (Exception exc) {
			exc.printStackTrace();
		}
		thread = new Thread(this);
		thread.start();
		newGame();
	}

	protected void paint(Graphics g) {

		// Layout is measured on the first paint, once the canvas size is known, and the board is
		// centred; for example, a 176-wide canvas with 20-pixel cells gives boardX = (176 - 140) /
		// 2 = 18.
		if (firstPaint) {
			canvasWidth = this.getWidth();
			canvasHeight = this.getHeight();
			cellSize = squareImage.getWidth();
			boardX = (canvasWidth - cellSize * boardSize) / 2;
			boardY = (canvasHeight - cellSize * boardSize) / 2;
			firstPaint = false;
		}

		g.setColor(255);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());

		g.drawImage(boardImage, boardX, boardY, Graphics.TOP | Graphics.LEFT);
		g.drawImage(boardImage, boardX + 5 * cellSize, boardY, Graphics.TOP | Graphics.LEFT);
		g.drawImage(boardImage, boardX + 5 * cellSize, boardY + 5 * cellSize, Graphics.TOP | Graphics.LEFT);
		g.drawImage(boardImage, boardX, boardY + 5 * cellSize, Graphics.TOP | Graphics.LEFT);

		for (int row = 0; row < boardSize; row++) {
			for (int col = 0; col < boardSize; col++) {
				if (initialLayout[row * boardSize + col] != 0) {
					if (cells[row * boardSize + col] == 1) {
						g.drawImage(squareImage, boardX + cellSize * col, boardY + cellSize * (row), Graphics.TOP | Graphics.LEFT);
					}
					if (cells[row * boardSize + col] == 2) {
						if (selected && col == selectedCol && row == selectedRow) {
							if (blink) {
								g.drawImage(shapeImage, boardX + cellSize * selectedCol, boardY + cellSize * selectedRow, Graphics.TOP
										| Graphics.LEFT);
							} else {
								g.drawImage(squareImage, boardX + cellSize * selectedCol, boardY + cellSize * selectedRow, Graphics.TOP
										| Graphics.LEFT);
							}
						} else {
							g.drawImage(shapeImage, boardX + cellSize * col, boardY + cellSize * row, Graphics.TOP | Graphics.LEFT);
						}
					}
				}
			}
		}

		g.setColor(0, 0xff, 0);
		g.drawRect(boardX + cellSize * cursorCol, boardY + cellSize * cursorRow, cellSize, cellSize);
		if (selectedCol >= 0) {
			g.setColor(0xff, 0, 0);
			g.drawRect(boardX + cellSize * selectedCol, boardY + cellSize * selectedRow, cellSize, cellSize);
		}

		// After play stops, a win shows one centred message. A loss shows three lines, the last
		// with the remaining count, and drops the rotate command, which the start command adds
		// back.
		if (!playing) {
			if (gameState == 2) {
				g.setColor(0xffff00);
				font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
				g.setFont(font);
				g.drawString(winMessage, (canvasWidth - font.stringWidth(winMessage)) / 2, (canvasHeight - font.getHeight()) / 2,
						Graphics.TOP | Graphics.LEFT);
			} else if (gameState == 1) {
				g.setColor(0xffff00);
				font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
				g.setFont(font);
				g.drawString(gameOverTitle, (canvasWidth - font.stringWidth(gameOverTitle)) / 2, canvasHeight / 3 - font.getHeight(),
						Graphics.TOP | Graphics.LEFT);

				font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
				g.setFont(font);
				g.drawString(loseMessage, (canvasWidth - font.stringWidth(loseMessage)) / 2, 2 * canvasHeight / 3 - font.getHeight(),
						Graphics.TOP | Graphics.LEFT);

				font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
				g.setFont(font);
				g.drawString(remainingLabel + " " + String.valueOf(ballsLeft) + " " + ballsWord,
						(canvasWidth - font.stringWidth(remainingLabel + " " + String.valueOf(ballsLeft) + " " + ballsWord)) / 2,
						canvasHeight - font.getHeight() - 10, Graphics.TOP | Graphics.LEFT);
				removeCommand(rotateCommand);
			}
		}
		dirty = false;
	}

	public void keyPressed(int key) {
		if (playing) {
			dirty = true;
			switch (this.getGameAction(key)) {
			case Canvas.UP:
				if (cursorRow - 1 >= 0 && initialLayout[(cursorRow - 1) * boardSize + cursorCol] != 0) {
					cursorRow--;
					repaint();
				}
				break;
			case Canvas.DOWN:
				if (cursorRow + 1 <= 6 && initialLayout[(cursorRow + 1) * boardSize + cursorCol] != 0) {
					cursorRow++;
					repaint();
				}
				break;
			case Canvas.LEFT:
				if (cursorCol - 1 >= 0 && initialLayout[cursorRow * boardSize + cursorCol - 1] != 0) {
					cursorCol--;
					repaint();
				}
				break;
			case Canvas.RIGHT:
				if (cursorCol + 1 <= 6 && initialLayout[cursorRow * boardSize + cursorCol + 1] != 0) {
					cursorCol++;
					repaint();
				}
				break;
			case Canvas.FIRE:

				// FIRE on a ball selects it and clears pickedIndex so that tapCell picks it
				// afresh. FIRE on a hole clears the selection, and tapCell then tries a jump from
				// the picked ball into that hole.
				if (cells[cursorRow * boardSize + cursorCol] == 2) {
					selectedCol = cursorCol;
					selectedRow = cursorRow;
					pickedIndex = 0;
					selected = true;
				} else {
					selectedCol = -1;
					selected = false;
				}
				tapCell(cursorRow * boardSize + cursorCol, cursorCol, cursorRow);

				// A win inside tapCell has already cleared playing, so this only marks a loss
				// while the game is still on and no jump remains.
				if (playing && !canJump()) {
					this.playing = false;
					this.gameState = 1;
				}
				repaint();

				break;
			// Keys with no game action fall back to the number pad, replaying 2, 4, 6, 8 and 5 as
			// the up, left, right, down and fire key codes.
			case 0:
				switch (key) {
				case Canvas.KEY_NUM6:
					keyPressed(getKeyCode(Canvas.RIGHT));
					break;
				case Canvas.KEY_NUM4:
					keyPressed(getKeyCode(Canvas.LEFT));
					break;
				case Canvas.KEY_NUM8:
					keyPressed(getKeyCode(Canvas.DOWN));
					break;
				case Canvas.KEY_NUM2:
					keyPressed(getKeyCode(Canvas.UP));
					break;
				case Canvas.KEY_NUM5:
					keyPressed(getKeyCode(Canvas.FIRE));
					break;
				}
				break;
			default:
				break;
			}
		}
	}

	// Hook for cell state changes; does nothing.
	private void onCellChanged(int index, int newState) {
	}

	/**
	 * This is a two-tap step: with nothing picked, a tap on a ball records it. A second tap on a
	 * hole two cells away in the same row or column moves the ball there if a ball sits between,
	 * and any other second tap drops the pick. Each call ends with the win check.
	 */
	public void tapCell(int index, int col, int row) {
		if (playing) {
			if (pickedIndex == 0) {
				if (cells[index] == 2) {
					pickedIndex = index;
					pickedCol = col;
					pickedRow = row;
				}
			} else {
				if (cells[index] == 1) {
					boolean ok = false;
					boolean checkingH = false;
					boolean checkingV = false;
					int mid = 0;
					if (row == pickedRow && (col - pickedCol == 2 || pickedCol - col == 2)) {
						checkingH = true;
						ok = true;
					} else if (col == pickedCol && (row - pickedRow == 2 || pickedRow - row == 2)) {
						checkingV = true;
						ok = true;
					}
					// mid is the cell between source and target; for example, source 10 (row 1,
					// col 3) to target 24 (row 3, col 3) gives mid = 2 * 7 + 3 = 17.
					if (checkingV && row > pickedRow) {
						mid = (row - 1) * boardSize + col;
					} else if (checkingV && row < pickedRow) {
						mid = (row + 1) * boardSize + col;
					} else if (checkingH && col > pickedCol) {
						mid = row * boardSize + col - 1;
					} else if (checkingH && col < pickedCol) {
						mid = row * boardSize + col + 1;
					}
					if (ok && cells[mid] == 2) {
						onCellChanged(pickedIndex, 1);
						cells[pickedIndex] = 1;
						onCellChanged(index, 2);
						cells[index] = 2;
						onCellChanged(mid, 1);
						cells[mid] = 1;
						moves++;
						ballsLeft--;
					} else {
						onCellChanged(pickedIndex, 2);
					}
					pickedIndex = 0;
				} else {
					onCellChanged(pickedIndex, 2);
					pickedIndex = 0;
				}
			}
		}

		if (ballsLeft == 1) {
			this.playing = false;
			this.gameState = 2;
			endGame();
		}
	}

	/**
	 * Turns the board a quarter turn counterclockwise, so old cell (r, c) lands at index (6 - c) *
	 * 7 + r. i drops by 7 per column and adds 50 when it passes below 0: j = 6 uses i = 0, and j =
	 * 7 uses -7 + 50 = 43. The cross maps onto itself, so on-board cells land only on on-board
	 * cells. Selection and pick are cleared first because their positions would no longer match.
	 */
	private void rotateBoard() {
		selected = false;
		selectedCol = -1;
		selectedRow = 0;
		pickedIndex = 0;
		int i = 42;
		for (int j = 0; j < 49; j++) {
			if (initialLayout[j] != 0) {
				turnedCells[i] = cells[j];
			}
			i -= 7;
			if (i < 0)
				i += 50;
		}
		for (i = 0; i < 49; i++) {
			if (initialLayout[i] != 0) {
				cells[i] = turnedCells[i];
			}
		}
		repaint();
	}


	private void resetBoard() {

		ballsLeft = 32;

		for (int i = 0; i < 49; i++) {
			if (initialLayout[i] != 0) {
				cells[i] = initialLayout[i];
			}
		}

		playing = true;
	}

	/** Starts a new game. */
	public void newGame() {
		// endTicks goes back to 0 so that the run thread's end countdown starts over.
		cursorCol = 2;
		cursorRow = 0;
		selectedCol = -1;
		selected = false;
		blink = true;
		endTicks = 0;

		dirty = true;
		resetBoard();
	}

	private void endGame() {
		this.playing = false;
		repaint();
	}

	public void commandAction(Command c, Displayable d) {
		if (c == exitCommand) {
			midlet.display.setCurrent(menu);
		}
		if (c == startCommand) {
			newGame();
			repaint();
			this.addCommand(rotateCommand);
		}
		if (c == rotateCommand) {
			rotateBoard();
		}
	}

	public void showNotify() {
		paused = false;
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	public void hideNotify() {
		super.hideNotify();
		paused = true;
	}

	/**
	 * Each pass of the loop takes at least 100 ms. While no game is in progress, endTicks counts
	 * up, and at 50 it opens a ResultForm with ballsLeft and ends the loop.
	 */
	public void run() {
		while (running) {

			if (!playing) {
				if (endTicks == 50) {
					ResultForm f = new ResultForm(ballsLeft);
					GameState.midlet.display.setCurrent(f);
					running = false;
				} else {
					endTicks++;
				}
			} else {
				System.out.println(moves + "");
			}

			if (paused) {
				try {
					synchronized (lock) {
						// Checked again under the lock, so a showNotify in between is not missed.
						if (paused)
							lock.wait();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (selected) {
				blink = !blink;
				repaint();
			}

			try {
				Thread.sleep(100L);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * For each ball, this looks for a neighbouring ball. With a left or upper neighbour, it
	 * accepts a hole beyond the neighbour or on its own far side, which covers jumps both ways.
	 * Right and lower neighbours are checked one way only, since the other direction is found from
	 * the other ball. The bounds checks stop rows from wrapping.
	 */
	private boolean canJump() {
		for (int i = 0; i < boardSize; i++) {
			for (int j = 0; j < boardSize; j++) {
				if (cells[i * boardSize + j] == 2) {
					if (j - 1 >= 0 && cells[i * boardSize + j - 1] == 2) {
						if (j - 2 >= 0 && cells[i * boardSize + j - 2] == 1)
							return true;
						else if (j + 1 < boardSize && cells[i * boardSize + j + 1] == 1)
							return true;
					}
					if (i - 1 >= 0 && cells[(i - 1) * boardSize + j] == 2) {
						if (i - 2 >= 0 && cells[(i - 2) * boardSize + j] == 1)
							return true;
						else if (i + 1 < boardSize && cells[(i + 1) * boardSize + j] == 1)
							return true;
					}
					if (j + 1 < boardSize && cells[i * boardSize + j + 1] == 2) {
						if (j + 2 < boardSize && cells[i * boardSize + j + 2] == 1)
							return true;
					}
					if (i + 1 < boardSize && cells[(i + 1) * boardSize + j] == 2) {
						if (i + 2 < boardSize && cells[(i + 2) * boardSize + j] == 1)
							return true;
					}
				}
			}
		}
		return false;
	}
	
// class BoardCanvas
}
